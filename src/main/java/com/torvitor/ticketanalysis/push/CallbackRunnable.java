/*
 * Calls the page's start callback with no arguments, reading startCallback when it runs rather
 * than when posted.
 */
package com.torvitor.ticketanalysis.push;

class CallbackRunnable implements Runnable {
    final PushActivity activity;

    CallbackRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + activity.startCallback + "()");
    }
}
