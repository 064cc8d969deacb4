/*
 * Gives page JavaScript synchronous access to recording. It runs the same checks as the wxta URL
 * commands in AppWebViewClient, but returns the values directly instead of posting callbacks.
 * Start and end requests are forwarded to MainActivity.
 */
package com.torvitor.ticketanalysis;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.JavascriptInterface;

class RecordJsBridge {
    final MainActivity activity;

    RecordJsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean isShowRecord() {
        boolean showRecord = false;
        // On API 21 or later this query also prepares media projection, so calling it has a side
        // effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            activity.initMediaProjection();
            showRecord = true;
        }
        return showRecord;
    }

    @JavascriptInterface
    public void startRecord(String json, String startCallBack, String startAndroidCallBack) {
        activity.startRecord(json, startCallBack, startAndroidCallBack);
    }

    @JavascriptInterface
    public void endRecord(String callback) {
        activity.endRecord(callback);
    }

    @JavascriptInterface
    public boolean isFirst() {
        SharedPreferences sp = activity.getSharedPreferences("ticket_analysis_config.xml", Activity.MODE_PRIVATE);
        boolean isFirst = false;
        if (sp != null) {
            // A missing isFirst entry counts as first use, so true is returned.
            isFirst = sp.getBoolean("isFirst", true);
        }
        return isFirst;
    }
}
