/*
 * Timed end of a recording in PushActivity: it finishes the recording with the stored end callback
 * unless endRecord has already set recordEnded.
 */
package com.torvitor.ticketanalysis.push;

class RecordTimeoutRunnable implements Runnable {
    final PushActivity activity;

    RecordTimeoutRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.recordEnded) {
            activity.finishRecording(activity.endCallback);
        }
    }
}
