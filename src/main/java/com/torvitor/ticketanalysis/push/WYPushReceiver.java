/*
 * Handles push events, but only notification clicks and registration results do any work. A click
 * with action type 0 carries JSON custom content. If its router, with the query removed, equals
 * the browser route ignoring case, its url query parameter is opened in MainActivity. A successful
 * registration logs its token, and all other callbacks are empty.
 */
package com.torvitor.ticketanalysis.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.torvitor.ticketanalysis.MainActivity;
import com.torvitor.ticketanalysis.share2.ShareUrlHandler;

import org.json.JSONObject;

public class WYPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Only action type 0 is handled; other click types are ignored.
        if (message.getActionType() == 0) {
            String jsonString = message.getCustomContent();
            Log.i("WYPushReceiver", "push content:" + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    // getString throws when "router" is missing. The catch below then prints the
                    // stack trace and the click opens nothing.
                    String router = jsonObject.getString("router");
                    if (!TextUtils.isEmpty(router)) {
                        // For example, the browser route followed by ?url=X strips to the bare
                        // route and gives X as the URL to open.
                        String noQueryUrl = ShareUrlHandler.stripQuery(router);
                        if ("pffx://browser".equalsIgnoreCase(noQueryUrl)) {
                            String url = ShareUrlHandler.getQueryParam("url", router);

                            if (!TextUtils.isEmpty(url)) {
                                MainActivity.open(context, url);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notificationShowedResult) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // Only error code 0 logs the token; failed registrations are ignored.
        if (errorCode == 0) {
            String text = "token=" + message.getToken();
            Log.i("WYPushReceiver", text);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }
}
