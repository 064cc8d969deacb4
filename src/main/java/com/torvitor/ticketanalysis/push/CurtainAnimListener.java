/*
 * PushActivity's counterpart to the main curtain listener. On start it sends message 0, plays
 * sound 0 if a player exists and schedules a bitmap load 250 ms later. On end it sends message 1.
 */
package com.torvitor.ticketanalysis.push;

import android.view.animation.Animation;

class CurtainAnimListener implements Animation.AnimationListener {
    final PushActivity activity;

    CurtainAnimListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.handler.sendEmptyMessage(0);

        if (activity.soundPlayer != null) {
            activity.soundPlayer.play(0);
        }

        activity.handler.postDelayed(new DelayedBitmapLoadRunnable(this), 250);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
