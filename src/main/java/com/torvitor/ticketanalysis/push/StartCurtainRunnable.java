package com.torvitor.ticketanalysis.push;

import com.torvitor.ticketanalysis.animation.CurtainAnimator;

class PopupLoader implements Runnable {
    final PushActivity activity;

    PopupLoader(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sharePopup == null) {
            activity.sharePopup = new CurtainAnimator(activity, activity.rootLayout);
        }
        activity.sharePopup.startAnimation(activity.rootLayout, activity.popupListener);
    }
}
