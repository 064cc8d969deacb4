/*
 * Completion callback for the g_2.a().a call in ShareDialogHelper.onClick. On failure it uses the
 * launcher icon as the thumbnail; on success it uses a scaled copy and saves the full image. In
 * both cases it hands owner.shareInfo to ShareManager.
 */
package com.torvitor.ticketanalysis.share2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import com.torvitor.ticketanalysis.R;
import com.torvitor.ticketanalysis.share.ShareManager;

class ShareImageCallback implements com.c.a.b.f.a {
	final ShareDialogHelper owner;

	ShareImageCallback(ShareDialogHelper shareDialogHelper) {
		super();
		this.owner = shareDialogHelper;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	// Image could not be loaded: share with the launcher icon as thumbnail
	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
		owner.shareInfo.thumbnail = ((BitmapDrawable) owner.context
				.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
		// owner.context must be an Activity, or this cast throws ClassCastException.
		ShareManager.getInstance().share((Activity) owner.context,
				owner.shareInfo);
	}

	// Image loaded: share a scaled copy and store the full image on disk
	@Override
	public void a(String imageUri, View view,
			Bitmap loadedImage) {
		Log.i("1234", "s " + imageUri + " c" + loadedImage.getByteCount());

		owner.shareInfo.thumbnail = BitmapUtils.scaleForShare(loadedImage);

		BitmapUtils.saveShareImage(loadedImage);
		// This is the fixed file that saveShareImage writes, and the path is set even when that
		// save failed.
		owner.shareInfo.imagePath = "/sdcard/Android/.sharecache/share.jpg";

		ShareManager.getInstance().share((Activity) owner.context,
				owner.shareInfo);

	}

	@Override
	public void b(String imageUri, View view) {
	}
}
