/*
 * Bitmap helpers for sharing. captureView snapshots a view and hands it to a ShareImageTask on a
 * new thread, which writes the result through saveShareImage to a single cache file. scaleForShare
 * shrinks images into share thumbnails and falls back to scaleDownBitmap for squares and small
 * images.
 */
package com.torvitor.ticketanalysis.share2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapUtils {

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 47dp at density 2.625 gives 123.375 + 0.5, truncated to
		// 123.
		return (int) (dp * density + 0.5f);
	}

	public static Bitmap getVideoFrame(String uri, int width, int height) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			retriever.setDataSource(uri);
			// With no time given the retriever chooses the frame; a failure leaves bitmap null,
			// and null is returned.
			bitmap = retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			// OPTIONS_RECYCLE_INPUT frees the full frame, so only the centre-cropped thumbnail
			// survives.
			return ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	public static String extractQueryParam(String name, String url) {
		// Gives the first raw value after "?name=" or "&name=", undecoded: name "id" in
		// "a?x=1&id=42&y=2" gives "42", and "" when absent.
		String reg = "(?<=[?&]" + name + "=)[^&]*";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			return matcher.group();
		}
		return "";
	}

	public static void captureView(final Context context, View view,
			BitmapCallback callback) {

		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		ShareImageTask shareImageTask = new ShareImageTask(context, bmp,
				callback);

		// keep the captured height without the bottom 47dp
		shareImageTask.setBottomOffset(bmp.getHeight()
				- dpToPx(context, 47.0F));
		// The task runs on its own thread, so callback.onBitmapReady is called off the caller's
		// thread.
		new Thread(shareImageTask).start();
	}

	public static void saveShareImage(Bitmap loadedImage) {
		FileOutputStream out = null;

		try {
			// Each call replaces the previous share.jpg, and ShareImageCallback later points
			// imagePath at this same file.
			File path = new File("/sdcard/Android/.sharecache/");
			if (!path.exists()) {
				path.mkdirs();
			}

			File file = new File("/sdcard/Android/.sharecache/", "share.jpg");
			if (file.exists()) {
				file.delete();
			}

			out = new FileOutputStream(file);
			if (out != null) {
				// Errors are printed, not thrown, so callers cannot tell whether the file was
				// written.
				loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Images within 200×200 come back as the same object. Larger squares scale to 200×200, and
	 * other shapes are cut to their top-left square first: 600×400 cuts 400×400 and scales to
	 * 200×200, while 150×250 cuts 150×150 and keeps that size. Returns null if any step throws.
	 */
	public static Bitmap scaleDownBitmap(Bitmap bmp) {
		Bitmap cut = null;
		Bitmap output = null;
		try {
			int bw = bmp.getWidth();
			int bh = bmp.getHeight();

			int size = Math.min(bw, bh);

			if (bw > 200 || bh > 200) {
				if (bw == bh) {
					output = Bitmap.createScaledBitmap(bmp, 200, 200, true);
				} else {
					// cut
					int scaledSize = Math.min(size, 200);
					cut = Bitmap.createBitmap(bmp, 0, 0, size, size);
					output = Bitmap.createScaledBitmap(cut, scaledSize, scaledSize, true);
				}
			} else {
				output = bmp;
			}
			// createScaledBitmap may hand back the cut bitmap itself
			if (cut != null && cut != output) {
				cut.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;

	}

	/**
	 * Non-square images whose longer side exceeds 300 keep their shape, divided by the smallest
	 * whole factor that brings that side to 300 or less. For 1080×1920 the loop stops at 7 (1920/7
	 * = 274), giving 154×274. All other images go to scaleDownBitmap.
	 */
	public static Bitmap scaleForShare(Bitmap bitmap) {
		Bitmap result = null;
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int max = Math.max(w, h);
			if (max > 300 && w != h) {
				int factor = 1;
				while (max / factor > 300) {
					factor++;
				}
				result = Bitmap.createScaledBitmap(bitmap,
						(int) ((float) w / factor),
						(int) ((float) h / factor), true);
			} else {
				result = BitmapUtils.scaleDownBitmap(bitmap);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
