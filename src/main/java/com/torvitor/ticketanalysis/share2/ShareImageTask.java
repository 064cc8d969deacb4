package com.torvitor.ticketanalysis.share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.torvitor.ticketanalysis.R;

/**
 * Runs off the UI thread. Puts the bottom bar, scaled to the source width, under the cropped
 * source, saves the result, then hands a 200x350 thumbnail to the callback.
 */
class ShareImageTask implements Runnable {
	private BitmapCallback callback;
	private Bitmap sourceBitmap;

	private Context context;

	private int bottomOffset;

	public ShareImageTask(Context context, Bitmap source,
			BitmapCallback callback) {
		this.sourceBitmap = source;
		this.callback = callback;
		this.context = context;
	}

	/** 缩放Bitmap **/
	private Bitmap scaleBitmap(Bitmap bitmap, float scale) {

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Uniform scale, e.g. a 720 px bar under a 1080 px source uses 1.5.
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	public void setBottomOffset(int bottomOffset) {
		this.bottomOffset = bottomOffset;
	}

	@Override
	public void run() {
		Bitmap bottomBar = null;
		int barHeight = 0;
		int w = sourceBitmap.getWidth();
		// If the bar cannot be loaded, barHeight stays 0 and only the cropped source remains.
		try {
			Bitmap original = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.share_bottom_bar);
			bottomBar = scaleBitmap(original, w / (float) original.getWidth());
			// At scale 1 createBitmap hands back the original itself.
			if (bottomBar != original) {
				original.recycle();
			}
			barHeight = bottomBar.getHeight();
		} catch (Exception ex) {
			// ignore
		}

		// setBottomOffset must run first. A total height of 0 makes createBitmap throw.
		// RGB_565 drops transparency.
		Bitmap result = Bitmap.createBitmap(w, bottomOffset + barHeight,
				Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(result);
		// The canvas clips the source at height bottomOffset, where the bar starts.
		canvas.drawBitmap(sourceBitmap, 0, 0, new Paint());

		if (bottomBar != null) {
			canvas.drawBitmap(bottomBar, 0, bottomOffset, new Paint());
			bottomBar.recycle();
		}

		BitmapUtils.saveShareImage(result);

		// Center-cropped to 200x350. The full-size image is already saved.
		result = ThumbnailUtils.extractThumbnail(result, 200, 350);

		if (callback != null) {
			callback.onBitmapReady(result);
		}

	}

}
