package com.torvitor.ticketanalysis.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener for QQ share results; all callbacks are ignored.
 */
class QqShareListener implements IUiListener {

	/** The sharer. */
	final QqSharer sharer;

	/**
	 * Instantiates a new qq share listener.
	 *
	 * @param sharer the sharer
	 */
	QqShareListener(QqSharer sharer) {
		// The sharer is stored but never read, and every callback is empty, so share results never
		// reach the caller.
		this.sharer = sharer;
	}

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onCancel()
	 */
	@Override
	public void onCancel() { }

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onComplete(java.lang.Object)
	 */
	@Override
	public void onComplete(Object response) { }

	/* (non-Javadoc)
	 * @see com.tencent.tauth.IUiListener#onError(com.tencent.tauth.UiError)
	 */
	@Override
	public void onError(UiError error) { }

}
