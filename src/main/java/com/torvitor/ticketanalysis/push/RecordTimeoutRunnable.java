package com.torvitor.ticketanalysis.push;

class DelayedShareRunnable implements Runnable {
    final PushActivity activity;

    DelayedShareRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.shareStarted) {
            activity.beginShare(activity.pendingUrl);
        }
    }
}
