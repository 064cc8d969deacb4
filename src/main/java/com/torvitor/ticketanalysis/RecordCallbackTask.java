package com.torvitor.ticketanalysis;

class RecordCallbackTask implements Runnable {
    final AppWebViewClient webClient;
    final boolean isRecording;

    RecordCallbackTask(AppWebViewClient webClient, boolean isRecording) {
        this.webClient = webClient;
        this.isRecording = isRecording;
    }

    @Override
    public void run() {
        webClient.activity.webView.loadUrl("javascript:androidRecordCallback(" + isRecording + ")");
    }
}
