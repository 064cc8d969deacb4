/*
 * JavaScript bridge for screen recording in PushActivity. Through it, the page asks whether
 * recording is offered, starts and ends it with named callbacks, and reads whether this is the
 * first time. Calls arrive on the WebView's bridge thread, not the main thread.
 */
package com.torvitor.ticketanalysis.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.JavascriptInterface;

class ScreenRecordJsInterface {
    final PushActivity activity;

    ScreenRecordJsInterface(PushActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean isShowRecord() {
        boolean showRecord = false;
        // Offered only above KITKAT_WATCH, where MediaProjection exists. Asking here is also what
        // creates the projection manager that recording needs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            activity.initProjectionManager();
            showRecord = true;
        }
        return showRecord;
    }

    @JavascriptInterface
    public void startRecord(String json, String startCallBack, String startAndroidCallBack) {
        activity.startRecord(json, startCallBack, startAndroidCallBack);
    }

    @JavascriptInterface
    public void endRecord(String endAndroidCallBack) {
        activity.endRecord(endAndroidCallBack);
    }

    @JavascriptInterface
    public boolean isFirst() {
        // True until a recording has been started, because startRecord stores false. It answers
        // false only if no preferences are returned.
        SharedPreferences sp = activity.getSharedPreferences("ticket_analysis_config.xml", Context.MODE_PRIVATE);
        boolean isFirst = false;
        if (sp != null) {
            isFirst = sp.getBoolean("isFirst", true);
        }
        return isFirst;
    }
}
