/*
 * Passes main-thread messages to PushActivity.onMessage through a weak reference, so queued
 * messages do not keep the activity alive; once it is collected, messages are dropped.
 */
package com.torvitor.ticketanalysis.push;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    WeakReference<PushActivity> activityRef;

    ActivityHandler(PushActivity activity) {
        activityRef = new WeakReference<PushActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PushActivity activity = activityRef.get();
        if (activity != null) {
            activity.onMessage(msg);
        }
    }
}
