/*
 * When run, captures the activity's WebView into a bitmap through BitmapUtils and hands the result
 * to a BitmapResultCallback that refers back to this task.
 */
package com.torvitor.ticketanalysis;

import com.torvitor.ticketanalysis.share2.BitmapUtils;

class DelayedBitmapTask implements Runnable {
    final CurtainAnimListener listener;

    DelayedBitmapTask(CurtainAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BitmapUtils.captureView(listener.activity, listener.activity.webView, new BitmapResultCallback(this));
    }
}
