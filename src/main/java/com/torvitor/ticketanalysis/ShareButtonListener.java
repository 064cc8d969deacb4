package com.torvitor.ticketanalysis;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
    final MainActivity activity;

    ShareButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.hideError();
        activity.loadUrl(null);
    }
}
