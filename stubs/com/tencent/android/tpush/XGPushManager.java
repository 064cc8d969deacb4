// Stand-in for the Tencent push service's manager: keeps the registration on the device (a flag and a token made
// once), reports it to the callback and broadcasts it to the app's own package.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "com.tencent.android.tpush";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_TOKEN = "token";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        // The token is a random UUID made on the device and kept for later calls, whereas the real
        // push service gets the token from its servers.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        prefs.edit().putBoolean(KEY_REGISTERED, true).putString(KEY_TOKEN, token).apply();

        Intent intent = new Intent(XGPushBaseReceiver.ACTION_REGISTER);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        context.sendBroadcast(intent);

        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_REGISTERED, false).apply();
    }
}
