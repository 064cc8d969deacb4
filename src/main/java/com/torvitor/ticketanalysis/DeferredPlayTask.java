package com.torvitor.ticketanalysis;

class DeferredPlayTask implements Runnable {
    final MainActivity activity;

    DeferredPlayTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.shareVideoVisible) {
            activity.finishRecording(activity.uploadUrl);
        }
    }
}
