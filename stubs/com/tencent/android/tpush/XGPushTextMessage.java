// Stand-in for the Tencent push service's text message (passed to the receiver, not read by the app).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
