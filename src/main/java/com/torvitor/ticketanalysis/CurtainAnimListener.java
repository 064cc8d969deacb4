/*
 * Drives MainActivity's share panel from the curtain animation. When the animation starts, it
 * sends message 0 to reset the ready flags, plays sound 0 if a player exists, and schedules a
 * bitmap task 250 ms later. When it ends, it sends message 1, one of the two signals the share
 * button waits for.
 */
package com.torvitor.ticketanalysis;

import android.view.animation.Animation;

class CurtainAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    CurtainAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.handler.sendEmptyMessage(0);
        if (activity.soundPlayer != null) {
            activity.soundPlayer.play(0);
        }
        activity.handler.postDelayed(new DelayedBitmapTask(this),250);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(1);
    }
}
