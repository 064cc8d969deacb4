/*
 * Reads the stored push status when run and passes it as an integer to the page function named
 * callbackName, for example name(1) after setOn.
 */
package com.torvitor.ticketanalysis;

class PushStatusCallbackTask implements Runnable {
    final PushJsBridge bridge;
    final String callbackName;

    PushStatusCallbackTask(PushJsBridge bridge, String callbackName) {
        this.bridge = bridge;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        int status = bridge.activity.pushStatus.getPushStatus();
        bridge.activity.webView.loadUrl("javascript:" + callbackName + "(" + status + ")");
    }
}
