/*
 * Click handler that ShareDialogHelper puts on the dialog's root layout. A click passes the dialog
 * to the callback's onDismiss, and with a null callback it does nothing.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Dialog;
import android.view.View;

class DialogClickListener implements View.OnClickListener {
	final ShareDialogHelper owner;
	final DialogCallback callback;
	final Dialog dialog;

	DialogClickListener(ShareDialogHelper shareDialogHelper,
			DialogCallback callback, Dialog baseDialog) {
		super();
		this.owner = shareDialogHelper;
		this.callback = callback;
		this.dialog = baseDialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null)
			callback.onDismiss(dialog);
	}
}
