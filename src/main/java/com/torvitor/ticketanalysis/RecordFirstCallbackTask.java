/*
 * Passes the first-use flag to the page by calling androidRecordFirstCallback with the boolean
 * captured at construction, for example androidRecordFirstCallback(true).
 */
package com.torvitor.ticketanalysis;

class RecordFirstCallbackTask implements Runnable {
    final AppWebViewClient webClient;
    final boolean isFirst;

    RecordFirstCallbackTask(AppWebViewClient webClient, boolean isFirst) {
        this.webClient = webClient;
        this.isFirst = isFirst;
    }

    @Override
    public void run() {
        webClient.activity.webView.loadUrl("javascript:androidRecordFirstCallback(" + isFirst + ")");
    }
}
