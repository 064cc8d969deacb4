// Stand-in for the Tencent push service's shown-notification result (passed to the receiver, not read by the app).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
