/*
 * A TextView that shows the network-error retry text when a page fails to load and hides itself
 * again; MainActivity makes a click on it reload.
 */
package com.torvitor.ticketanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class NetLoadingView extends TextView {

    public NetLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError() {
        setText(R.string.net_error_retry);
        setVisibility(View.VISIBLE);
    }

    public void hideError() {
        setVisibility(View.GONE);
    }
}
