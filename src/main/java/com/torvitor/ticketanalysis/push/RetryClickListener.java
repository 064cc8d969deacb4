/*
 * Retries after a load error when the error view is tapped, by hiding the error display and
 * reloading the launch URL.
 */
package com.torvitor.ticketanalysis.push;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PushActivity activity;

    RetryClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.hideError();
        activity.loadLaunchUrl();
    }
}
