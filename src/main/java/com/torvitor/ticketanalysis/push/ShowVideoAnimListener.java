/*
 * When its animation ends, this reveals the share video panel, plays the recorded video if its
 * file exists, and then calls uploadVideo.
 */
package com.torvitor.ticketanalysis.push;

import android.view.View;
import android.view.animation.Animation;

import java.io.File;

class ShowVideoAnimListener implements Animation.AnimationListener {

    final PushActivity activity;

    ShowVideoAnimListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shareVideoPanel.setVisibility(View.VISIBLE);
        // videoPath must be non-null, because new File(null) throws NullPointerException.
        File videoFile = new File(activity.videoPath);
        if (videoFile.exists()) {
            activity.shareVideoView.setVideoPath(videoFile.getAbsolutePath());
            activity.shareVideoView.requestFocus();
            activity.shareVideoView.start();
        }
        // uploadVideo is called whether or not the video file exists.
        activity.uploadVideo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
