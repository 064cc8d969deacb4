/*
 * Each run sets the progress drawable to captureStep × 2000 and reschedules progressTicker one
 * second later, so steps 0 to 5 give levels 0 to 10000, the drawable maximum; at step 6 the chain
 * stops.
 */
package com.torvitor.ticketanalysis;

class LevelTickTask implements Runnable {
    final MainActivity activity;

    LevelTickTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.captureStep <= 5) {
            activity.progressBar.getDrawable().setLevel(activity.captureStep * 2000);
            activity.handler.postDelayed(activity.progressTicker, 1000);
            activity.captureStep++;
        }
    }
}
