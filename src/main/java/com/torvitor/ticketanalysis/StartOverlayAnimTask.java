/*
 * When run, starts the activity's fadeOutAnimation on the splash view; this task does not hide the
 * view itself.
 */
package com.torvitor.ticketanalysis;

class StartOverlayAnimTask implements Runnable {
    final MainActivity activity;

    StartOverlayAnimTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashView.startAnimation(activity.fadeOutAnimation);
    }
}
