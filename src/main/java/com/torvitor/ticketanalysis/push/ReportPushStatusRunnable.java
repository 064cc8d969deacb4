/*
 * Reads the stored push status when run and passes it to the page; for example, status 1 loads
 * javascript:androidXgpushCallBack(1).
 */
package com.torvitor.ticketanalysis.push;

class ReportPushStatusRunnable implements Runnable {
    final PushWebViewClient client;

    ReportPushStatusRunnable(PushWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        int status = client.activity.pushStatus.getPushStatus();
        client.activity.webView.loadUrl("javascript:androidXgpushCallBack(" + status + ")");
    }

}
