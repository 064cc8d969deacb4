/*
 * Advances the recording progress bar one step per run, giving levels 0, 2000, up to 10000 over
 * six runs one second apart, then stops reposting once progressLevel passes 5.
 */
package com.torvitor.ticketanalysis.push;

class ProgressTicker implements Runnable {
    final PushActivity activity;
    
    ProgressTicker(PushActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.progressLevel <= 5) {
            activity.progressBar.getDrawable().setLevel(activity.progressLevel * 2000);
            activity.handler.postDelayed(activity.progressTicker, 1000);
            activity.progressLevel++;
        }
    }
}
