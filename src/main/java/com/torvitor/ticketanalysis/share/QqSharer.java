/*
 * Builds a parameter Bundle from a ShareContent and hands it to the Tencent SDK, calling shareToQQ
 * or shareToQzone depending on the content's destination. The Tencent instance and the
 * QqShareListener are created once in the constructor, and every share call reuses them. Any other
 * destination ends in an IllegalArgumentException before anything is sent.
 */
package com.torvitor.ticketanalysis.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * The Class QqSharer.
 */
public class QqSharer extends Sharer{

	/** The listener. */
	private IUiListener listener;
	
	/** The tencent. */
	private Tencent tencent;

	/**
	 * Instantiates a new qq sharer.
	 *
	 * @param context the context
	 */
	public QqSharer(Context context) {
		super();
		// The instance is bound to the given context; ShareManager passes the application context
		// here.
		tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context);
		listener = new QqShareListener(this);
	}

	/**
	 * Share.
	 *
	 * @param activity the activity
	 * @param content the content
	 */
	public void share(Activity activity, ShareContent content) {
		Bundle params = new Bundle();
		
		ShareDestination dest = content.destination;
		switch (dest) {
			case SHARE_DEST_QQ:
				// Only the image keys depend on the content type. Video and image-only send
				// imagePath exactly as given. Image-with-text sends the path from
				// resolveImagePath, which falls back to the default save path when imagePath is
				// empty, as a one-element list.
				switch (content.contentType) {
    				case SHARE_VIDEO:
    					params.putInt("req_type", 1);
    					params.putString("imageLocalUrl", content.imagePath);
    					break;
    				case SHARE_IMGAGE_ONLY:
    					params.putInt("req_type", 5);
    					params.putString("imageLocalUrl", content.imagePath);
    					break;
    				case SHARE_IMAGE_CONTENT:
    					params.putInt("req_type", 1);
    					ArrayList<String> imageUrl = new ArrayList<String>();
    					imageUrl.add(content.resolveImagePath(content));
    					params.putStringArrayList("imageUrl", imageUrl);
    					break;
				}
				// These text fields are set after the inner switch, so they are sent for every
				// content type.
				params.putString("title", content.title);
				params.putString("summary", content.summary);
				params.putString("targetUrl", content.targetUrl);

				tencent.shareToQQ(activity, params, listener);
				
				break;

			case SHARE_DEST_QZONE:
				// Qzone always gets a two-element list, with the local path first and the remote
				// URL second, whatever the content type.
				ArrayList<String> imagesToQzone = new ArrayList<String>();
				imagesToQzone.add(content.imagePath);
				imagesToQzone.add(content.imageUrl);
				
				params.putInt("req_type", 1);
				params.putString("title", content.title);
				params.putString("summary", content.summary);
				params.putString("targetUrl", content.targetUrl);
				params.putStringArrayList("imageUrl", imagesToQzone);
				
				tencent.shareToQzone(activity, params, listener);
				
				break;

			default:
				throw new IllegalArgumentException("don't support share to " + content.contentType.name());
		}
	}
}
