package com.torvitor.ticketanalysis.push;

class StartLoadingAnimRunnable implements Runnable {
    final PushActivity activity;

    StartLoadingAnimRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.splashImage.startAnimation(activity.fadeOutAnimation);
    }
}
