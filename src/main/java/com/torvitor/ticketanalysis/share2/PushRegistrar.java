/*
 * Static wrappers that register this context with XGPushManager, using an empty
 * PushOperateCallback, or unregister it.
 */
package com.torvitor.ticketanalysis.share2;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class PushRegistrar {

	public static void registerPush(Context context) {
		XGPushManager.registerPush(context, new PushOperateCallback());
	}

	public static void unregisterPush(Context context) {
		XGPushManager.unregisterPush(context);
	}
}
