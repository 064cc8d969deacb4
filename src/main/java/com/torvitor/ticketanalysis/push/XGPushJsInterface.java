/*
 * JavaScript bridge for push settings in PushActivity. setOn and setOff register or unregister
 * push and store 1 or 0, and getStatus reports the stored value to a named page function; setOn
 * and setOff ignore their argument.
 */
package com.torvitor.ticketanalysis.push;

import android.webkit.JavascriptInterface;

import com.torvitor.ticketanalysis.share2.PushRegistrar;

class XGPushJsInterface {
    final PushActivity activity;

    XGPushJsInterface(PushActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getStatus(final String callbackName) {
        // Bridge calls come on a background thread, but loadUrl belongs on the WebView's thread,
        // so the answer is posted.
        activity.webView.post(new Runnable() {
            @Override
            public void run() {
                int status = activity.pushStatus.getPushStatus();
                activity.webView.loadUrl("javascript:" + callbackName + "(" + status + ")");
            }
        });
    }

    @JavascriptInterface
    public void setOn(String callbackName) {
        PushRegistrar.registerPush(activity);
        activity.pushStatus.setPushStatus(1);
    }

    @JavascriptInterface
    public void setOff(String callbackName) {
        PushRegistrar.unregisterPush(activity);
        activity.pushStatus.setPushStatus(0);
    }
}
