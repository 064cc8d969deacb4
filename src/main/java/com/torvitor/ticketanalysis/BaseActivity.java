/*
 * Initializes the shared AppConfig singleton with each activity before any subclass builds its
 * views.
 */
package com.torvitor.ticketanalysis;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().init(this);
    }
}
