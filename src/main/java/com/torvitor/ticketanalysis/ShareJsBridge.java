package com.torvitor.ticketanalysis;

import android.webkit.JavascriptInterface;

class ShareJsBridge {
    final MainActivity activity;

    ShareJsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void clickShare(String type, String callback) {
        activity.parseShareData(type, callback);
    }
}
