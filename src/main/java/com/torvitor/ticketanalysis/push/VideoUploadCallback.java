/*
 * Shows the state of sending the video on the share panel: it updates the progress text and bar,
 * and on a JSON response it stores fileId and marks sharing ready. Failures and the final reset
 * write to the same text view.
 */
package com.torvitor.ticketanalysis.push;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.torvitor.ticketanalysis.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadCallback extends d<String> {
    final PushActivity activity;

    VideoUploadCallback(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(long total, long current, boolean upload) {
        super.a(total, current, upload);
        // The percent is current times 100 over total; for example, 512 of 2048 gives 25, and
        // total must be nonzero or the long division throws.
        int progress = (int) ((current * 100) / total);
        activity.shareProgressText.setText(activity.getString(R.string.share_video_progress, String.valueOf(progress)) + "%");
        // Drawable levels run from 0 to 10000, so the percent is scaled by 100; for example, 25
        // becomes 2500.
        activity.videoProgressBar.getDrawable().setLevel(progress * 100);
    }

    @Override
    public void a(b error, String message) {
        activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_error));
    }

    @Override
    public void a(h<String> response) {
        try {
            // The response field a must parse as a JSON object with a string fileId; otherwise the
            // error text is shown and shareReady is left unchanged.
            JSONObject json = new JSONObject(response.a);
            activity.fileId = json.getString("fileId");
            activity.shareReady = true;
            activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_ok));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.shareProgressText.setText(activity.getString(R.string.share_video_progress_error));
        }
    }

    @Override
    public void b() {
        super.b();
        // After the superclass call, the text is cleared and the bar goes back to level 0.
        activity.shareProgressText.setText("");
        activity.videoProgressBar.setImageLevel(0);
    }
}
