/*
 * Calls a named page function with no arguments; for example, the script "done" loads
 * javascript:done().
 */
package com.torvitor.ticketanalysis.push;

class ScriptRunnable implements Runnable {
    final PushActivity activity;
    final String script;

    ScriptRunnable(PushActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:" + script + "()");
    }
}
