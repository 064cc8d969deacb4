/*
 * Calls the page's androidRecordFirstCallback with the first-entry flag; for example, it loads
 * javascript:androidRecordFirstCallback(true) when the preference was never written.
 */
package com.torvitor.ticketanalysis.push;

class RecordFirstCallbackRunnable implements Runnable {

    final PushWebViewClient client;
    final boolean isFirst;

    RecordFirstCallbackRunnable(PushWebViewClient client, boolean isFirst) {
        this.client = client;
        this.isFirst = isFirst;
    }

    @Override
    public void run() {
        client.activity.webView.loadUrl("javascript:androidRecordFirstCallback(" + isFirst + ")");
    }
}
