// Stand-in for the Tencent push service's receiver: turns the push service's broadcasts into callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    // A notification was clicked: extras EXTRA_ACTION_TYPE and EXTRA_CUSTOM_CONTENT.
    public static final String ACTION_CLICK = "com.tencent.android.tpush.action.CLICK";
    // A registration finished: extras EXTRA_ERROR_CODE and EXTRA_TOKEN.
    public static final String ACTION_REGISTER = "com.tencent.android.tpush.action.REGISTER";

    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub dispatches only clicks and registrations, so onTextMessage,
        // onNotifactionShowedResult and the tag and unregister callbacks are never called here;
        // the push SDK's receiver delivers those events too.
        String action = intent.getAction();
        if (ACTION_CLICK.equals(action)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getIntExtra(EXTRA_ACTION_TYPE, 0),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        } else if (ACTION_REGISTER.equals(action)) {
            onRegisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0),
                    new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notificationShowedResult);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onUnregisterResult(Context context, int errorCode);
}
