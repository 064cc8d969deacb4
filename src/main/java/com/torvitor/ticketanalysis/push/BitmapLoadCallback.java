/*
 * Receives the bitmap captured from the activity's web view, stores it on the PushActivity reached
 * through the runnable and listener chain, then signals the activity's handler with message 2.
 */
package com.torvitor.ticketanalysis.push;

import android.graphics.Bitmap;

import com.torvitor.ticketanalysis.share2.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback {
    final DelayedBitmapLoadRunnable delayedRunnable;

    BitmapLoadCallback(DelayedBitmapLoadRunnable delayedRunnable) {
        this.delayedRunnable = delayedRunnable;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The bitmap is stored before the message is sent, so whatever handles message 2 can
        // already read shareBitmap.
        delayedRunnable.animationListener.activity.shareBitmap = bitmap;

        delayedRunnable.animationListener.activity.handler.sendEmptyMessage(2);
    }
}
