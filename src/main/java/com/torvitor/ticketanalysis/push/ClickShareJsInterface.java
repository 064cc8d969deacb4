/*
 * JavaScript bridge method that passes a page's share request, its JSON and close callback, to
 * PushActivity's loadShareData; bridge calls arrive off the main thread.
 */
package com.torvitor.ticketanalysis.push;

import android.webkit.JavascriptInterface;

class ClickShareJsInterface {
    final PushActivity activity;

    ClickShareJsInterface(PushActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void clickShare(String json, String callback) {
        activity.loadShareData(json, callback);
    }
}
