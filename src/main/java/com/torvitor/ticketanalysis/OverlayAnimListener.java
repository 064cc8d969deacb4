/*
 * When the splash fade-out ends, removes the splash view and, if a page is still loading, shows
 * the loading view that AppWebViewClient held back while the splash was visible.
 */
package com.torvitor.ticketanalysis;

import android.view.View;
import android.view.animation.Animation;

class OverlayAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    OverlayAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.splashView.setVisibility(View.GONE);
        if (activity.pageLoading) {
            activity.showLoading();
        }
    }
}
