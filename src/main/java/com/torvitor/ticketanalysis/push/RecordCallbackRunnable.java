/*
 * Calls the page's androidRecordCallback with whether recording is offered; the boolean becomes a
 * literal true or false in the javascript: URL.
 */
package com.torvitor.ticketanalysis.push;

class RecordCallbackRunnable implements Runnable {

    final PushWebViewClient client;
    final boolean showRecord;

    RecordCallbackRunnable(PushWebViewClient client, boolean showRecord) {
        this.client = client;
        this.showRecord = showRecord;
    }

    @Override
    public void run() {
        client.activity.webView.loadUrl("javascript:androidRecordCallback("
                + showRecord + ")");
    }
}
