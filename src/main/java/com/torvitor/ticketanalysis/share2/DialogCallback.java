/*
 * Called when a share dialog should close; receives the dialog itself.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Dialog;

public interface DialogCallback {
	public void onDismiss(Dialog dialog);
}
