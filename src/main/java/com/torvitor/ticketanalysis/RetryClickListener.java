/*
 * Handles a click on the error view: it hides the error and reloads the home page, since
 * loadUrl(null) falls back to it.
 */
package com.torvitor.ticketanalysis;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.hideError();
        activity.loadUrl(null);
    }
}
