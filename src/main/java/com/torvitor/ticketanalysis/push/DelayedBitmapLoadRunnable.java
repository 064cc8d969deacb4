/*
 * When run, captures the activity's web view as a bitmap and hands the result to a
 * BitmapLoadCallback, which reaches back to the activity through this runnable.
 */
package com.torvitor.ticketanalysis.push;

import com.torvitor.ticketanalysis.share2.BitmapUtils;

class DelayedBitmapLoadRunnable implements Runnable {

    final CurtainAnimListener animationListener;

    DelayedBitmapLoadRunnable(CurtainAnimListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        BitmapUtils.captureView(animationListener.activity,
                animationListener.activity.webView,
                new BitmapLoadCallback(this));

    }
}
