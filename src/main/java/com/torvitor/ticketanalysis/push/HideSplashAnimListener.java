/*
 * When the splash fade-out ends, it removes the splash image and, if the page is still loading,
 * starts the loading spinner, so the spinner appears after the splash rather than beneath it.
 */
package com.torvitor.ticketanalysis.push;

import android.view.View;
import android.view.animation.Animation;

class HideSplashAnimListener implements Animation.AnimationListener {
    final PushActivity activity;

    HideSplashAnimListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.splashImage.setVisibility(View.GONE);
        if (activity.pageLoading) {
            activity.showLoading();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
