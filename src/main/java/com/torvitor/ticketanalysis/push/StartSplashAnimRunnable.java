/*
 * Starts the fade-out animation on PushActivity's splash image whenever it is posted to run.
 */
package com.torvitor.ticketanalysis.push;

class StartSplashAnimRunnable implements Runnable {
    final PushActivity activity;

    StartSplashAnimRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashImage.startAnimation(activity.fadeOutAnimation);
    }
}
