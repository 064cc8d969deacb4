package com.torvitor.ticketanalysis.push;

class RecordCallbackRunnable implements Runnable {

    final PushWebViewClient client;
    final boolean recordStarted;

    RecordCallbackRunnable(PushWebViewClient client, boolean recordStarted) {
        this.client = client;
        this.recordStarted = recordStarted;
    }

    @Override
    public void run() {
        client.activity.webView.loadUrl("javascript:androidRecordCallback("
                + recordStarted + ")");
    }
}
