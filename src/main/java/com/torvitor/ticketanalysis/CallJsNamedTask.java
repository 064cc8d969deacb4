/*
 * Calls a page function whose name is fixed at construction, with no arguments, by loading a
 * javascript: URL into the activity's WebView.
 */
package com.torvitor.ticketanalysis;

class CallJsNamedTask implements Runnable {
    final MainActivity activity;
    final String functionName;

    CallJsNamedTask(MainActivity activity, String functionName) {
        this.activity = activity;
        this.functionName = functionName;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + functionName + "()");
    }
}
