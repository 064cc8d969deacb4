/*
 * Reads startCallback when the task runs, not when it is created, and calls that page function
 * with no arguments.
 */
package com.torvitor.ticketanalysis;

class CallJsFunctionTask implements Runnable {
    final MainActivity activity;

    CallJsFunctionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + activity.startCallback + "()");
    }
}
