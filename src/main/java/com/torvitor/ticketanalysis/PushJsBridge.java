/*
 * Exposes push controls to page JavaScript. These methods run off the UI thread, so getStatus
 * posts its reply to the WebView instead of calling the page directly. setOn and setOff register
 * or unregister and store 1 or 0, ignoring callbackName.
 */
package com.torvitor.ticketanalysis;

import android.webkit.JavascriptInterface;

import com.torvitor.ticketanalysis.share2.PushRegistrar;

class PushJsBridge {
    final MainActivity activity;

    PushJsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getStatus(String callbackName) {
        activity.webView.post(new PushStatusCallbackTask(this, callbackName));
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
