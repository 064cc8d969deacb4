/*
 * Removes PushActivity's share-video panel from layout once its hide animation ends. The panel
 * stays visible during the animation so the slide-out can be seen.
 */
package com.torvitor.ticketanalysis.push;

import android.view.View;
import android.view.animation.Animation;

class HideVideoAnimListener implements Animation.AnimationListener {
    final PushActivity activity;

    HideVideoAnimListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shareVideoPanel.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
