/*
 * Posted by parseShareData. It creates the curtain animator over the root layout the first time,
 * keeps it for later shares, and plays it with the activity's curtain listener, which drives the
 * share-panel flags.
 */
package com.torvitor.ticketanalysis;

import com.torvitor.ticketanalysis.animation.CurtainAnimator;

class StartCurtainTask implements Runnable {
    final MainActivity activity;

    StartCurtainTask(MainActivity activity) {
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
