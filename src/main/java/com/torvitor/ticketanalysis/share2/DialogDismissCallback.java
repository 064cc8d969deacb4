package com.torvitor.ticketanalysis.share2;

import android.app.Dialog;

/**
 * Closes the dialog whenever its outside area is tapped.
 */
class DialogDismissCallback implements DialogCallback {
	final ShareUrlHandler parser;

	DialogDismissCallback(ShareUrlHandler shareUrlParser) {
		super();
		this.parser = shareUrlParser;
	}

	@Override
	public void onDismiss(Dialog baseDialog) {
		baseDialog.dismiss();
	}
}
