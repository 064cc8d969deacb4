/*
 * Shows video upload state in the share panel. b() clears the progress text and bar, the
 * three-argument a shows a percentage, and the error overload shows the error text. A response
 * whose JSON carries fileId stores that id and marks sharing as ready.
 */
package com.torvitor.ticketanalysis;

import com.b.a.b.b;

import org.json.JSONException;
import org.json.JSONObject;

class ShareUploadCallback extends com.b.a.c.a.d<String> {
    final MainActivity activity;

    ShareUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        activity.shareProgressText.setText("");
        activity.videoProgressBar.setImageLevel(0);
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
        // Multiplying before dividing keeps precision in long arithmetic: current 512 of total
        // 2048 gives 100*512/2048 = 25, shown as 25% and as level 2500.
        int value = (int) (100 * current / total);
        activity.shareProgressText.setText(activity.getString(R.string.share_video_progress, String.valueOf(value)) + "%");
        activity.videoProgressBar.getDrawable().setLevel(value * 100);
    }

    @Override
    public void a(b error, String message) {
        activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_error));
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        try {
            // shareReady is set only after fileId has been read; a body without fileId, or one
            // that is not valid JSON, shows the error text and leaves both unchanged.
            JSONObject jsonObject = new JSONObject(response.a);
            activity.fileId = jsonObject.getString("fileId");
            activity.shareReady = true;
            activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_ok));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_error));
        }
    }
}
