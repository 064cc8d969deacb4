/*
 * Receives the captured WebView bitmap, stores it on the activity as shareBitmap, and then sends
 * message 2 to the activity's handler.
 */
package com.torvitor.ticketanalysis;

import android.graphics.Bitmap;

import com.torvitor.ticketanalysis.share2.BitmapCallback;

class BitmapResultCallback implements BitmapCallback {
    final DelayedBitmapTask task;

    BitmapResultCallback(DelayedBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapReady(Bitmap shareImage) {
        task.listener.activity.shareBitmap = shareImage;
        task.listener.activity.handler.sendEmptyMessage(2);
    }
}
