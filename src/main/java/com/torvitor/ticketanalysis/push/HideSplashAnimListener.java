package com.torvitor.ticketanalysis.push;

import android.view.View;
import android.view.animation.Animation;

class HideLoadingAnimListener implements Animation.AnimationListener {
    final PushActivity activity;

    HideLoadingAnimListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.splashImage.setVisibility(View.GONE);
        if (activity.isReady) {
            activity.showLoading();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
