/*
 * Calls androidXgpushCallBack with the stored push status integer; the status is read when the
 * task runs, not when it is posted.
 */
package com.torvitor.ticketanalysis;

class PushStatusTask implements Runnable {
    final AppWebViewClient webClient;

    PushStatusTask(AppWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        int status = webClient.activity.pushStatus.getPushStatus();
        webClient.activity.webView.loadUrl("javascript:androidXgpushCallBack(" + status + ")");
    }
}
