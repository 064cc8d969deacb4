/*
 * DialogCallback that ShareUrlHandler passes to the share dialog; onDismiss simply dismisses the
 * given dialog.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Dialog;

class DialogDismissCallback implements DialogCallback {
	final ShareUrlHandler handler;

	DialogDismissCallback(ShareUrlHandler shareUrlHandler) {
		super();
		this.handler = shareUrlHandler;
	}

	@Override
	public void onDismiss(Dialog baseDialog) {
		baseDialog.dismiss();
	}
}
