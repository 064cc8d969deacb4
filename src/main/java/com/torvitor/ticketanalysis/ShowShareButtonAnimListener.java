/*
 * Makes the share button visible when its slide-in animation ends. onBackPressed and the tests
 * read that visibility as the panel being open; start and repeat need nothing.
 */
package com.torvitor.ticketanalysis;

import android.view.View;
import android.view.animation.Animation;

class ShowShareButtonAnimListener implements Animation.AnimationListener {
    final MainActivity activity;

    ShowShareButtonAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
