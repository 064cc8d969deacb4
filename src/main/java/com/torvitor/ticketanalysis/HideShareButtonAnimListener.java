/*
 * Hides MainActivity's share button once its slide-out animation ends. onBackPressed reads that
 * visibility, so back returns to page navigation only after this listener has run.
 */
package com.torvitor.ticketanalysis;

import android.view.View;
import android.view.animation.Animation;

class HideShareButtonAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    HideShareButtonAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shareButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
