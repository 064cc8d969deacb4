/*
 * Tells the page whether recording is available by calling androidRecordCallback with true or
 * false, a value fixed when the task is created.
 */
package com.torvitor.ticketanalysis;

class RecordCallbackTask implements Runnable {
    final AppWebViewClient webClient;
    final boolean showRecord;

    RecordCallbackTask(AppWebViewClient webClient, boolean showRecord) {
        this.webClient = webClient;
        this.showRecord = showRecord;
    }

    @Override
    public void run() {
        webClient.activity.webView.loadUrl("javascript:androidRecordCallback(" + showRecord + ")");
    }
}
