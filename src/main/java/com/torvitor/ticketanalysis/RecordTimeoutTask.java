/*
 * Ends a recording six seconds after it began unless endRecord already marked it ended, reusing
 * the last end callback.
 */
package com.torvitor.ticketanalysis;

class RecordTimeoutTask implements Runnable {
    final MainActivity activity;

    RecordTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.recordEnded) {
            activity.finishRecording(activity.endCallback);
        }
    }
}
