/*
 * When the show animation ends, reveals the share video panel, plays the recording at
 * activity.videoPath if that file exists, and starts the upload in every case.
 */
package com.torvitor.ticketanalysis;

import android.view.View;
import android.view.animation.Animation;

import java.io.File;

class PlayVideoAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    PlayVideoAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shareVideoPanel.setVisibility(View.VISIBLE);
        // A missing file only skips playback; uploadVideo is still called.
        File file = new File(activity.videoPath);
        if (file.exists()){
            activity.shareVideoView.setVideoPath(file.getAbsolutePath());
            activity.shareVideoView.requestFocus();
            activity.shareVideoView.start();
        }

        activity.uploadVideo();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
