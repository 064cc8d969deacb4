/*
 * Forwards messages to MainActivity.handleMessage through a weak reference, so queued messages do
 * not keep a finished activity alive; once the activity is collected, messages are dropped.
 */
package com.torvitor.ticketanalysis;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
    WeakReference<MainActivity> activityRef;

    WeakActivityHandler(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
