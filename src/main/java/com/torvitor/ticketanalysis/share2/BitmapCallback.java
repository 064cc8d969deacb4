/*
 * Receives the share image that ShareImageTask delivers from its worker thread.
 */
package com.torvitor.ticketanalysis.share2;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapReady(Bitmap bitmap);
}
