/*
 * Lets page JavaScript start sharing by passing the share JSON and the callback name straight to
 * MainActivity.parseShareData.
 */
package com.torvitor.ticketanalysis;

import android.webkit.JavascriptInterface;

class ShareJsBridge {
    final MainActivity activity;

    ShareJsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void clickShare(String json, String callback) {
        activity.parseShareData(json, callback);
    }
}
