/*
 * Creates PushActivity's curtain animator over its root layout the first time and keeps it in the
 * activity for later shares, then plays it with the activity's curtain listener.
 */
package com.torvitor.ticketanalysis.push;

import com.torvitor.ticketanalysis.animation.CurtainAnimator;

class StartCurtainRunnable implements Runnable {
    final PushActivity activity;

    StartCurtainRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.curtainAnimator == null) {
            activity.curtainAnimator = new CurtainAnimator(activity, activity.rootLayout);
        }
        activity.curtainAnimator.startAnimation(activity.rootLayout, activity.curtainListener);
    }
}
