package com.torvitor.ticketanalysis;

import android.view.animation.Animation;

class AnimStartListener implements Animation.AnimationListener {
    final MainActivity activity;

    AnimStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.handler.sendEmptyMessage(0);
        if (activity.recordStatus != null) {
            activity.recordStatus.play(0);
        }
        activity.handler.postDelayed(new DelayedBitmapTask(this),250);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(1);
    }
}
