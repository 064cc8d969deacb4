/*
 * Sends a ShareContent to the Weibo client through the Weibo SDK, and only for the SHARE_DEST_SINA
 * destination. share first checks that the client app is installed. sendMessage then builds an
 * image object and a web page object from the same title, summary, target URL and thumbnail. It
 * picks the message format from the API level that the installed client reports. The API handle is
 * created and registered once in the constructor, and ShareManager keeps one instance and reuses
 * it.
 */
package com.torvitor.ticketanalysis.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.torvitor.ticketanalysis.R;

/**
 * The Class WeiboSharer.
 */
public class WeiboSharer extends Sharer {
	
	/** The weibo api. */
	private IWeiboShareAPI weiboApi;

	/**
	 * Instantiates a new weibo sharer.
	 *
	 * @param context the context
	 */
	public WeiboSharer(Context context) {
		super();
		weiboApi = WeiboShareSDK.createWeiboAPI(context, "WEIBO_APP_KEY_PLACEHOLDER");
		// Registration happens once per sharer, before any share call can reach sendRequest on
		// this handle.
		weiboApi.registerApp();
	}


	/**
	 * Builds the image object.
	 *
	 * @param content the content
	 * @return the image object
	 */
	private ImageObject buildImageObject(ShareContent content) {
		ImageObject imageObj = new ImageObject();
		imageObj.actionUrl = content.targetUrl;
		imageObj.description = content.summary;
		// Falls back to the default save path when the content has no imagePath.
		imageObj.imagePath = content.resolveImagePath(content);
		imageObj.title = content.title;
		// The image object gets the thumbnail at its own size, unlike the web page object below,
		// which gets a rescaled copy.
		imageObj.setThumbImage(content.thumbnail);
		return imageObj;
	}

	/**
	 * Generate transaction.
	 *
	 * @return the string
	 */
	private String generateTransaction() {
		// Returns the current time in milliseconds as a decimal string, so two requests made in
		// the same millisecond get the same transaction value.
		return System.currentTimeMillis() + "";
	}

	/**
	 * Send message.
	 *
	 * @param activity the activity
	 * @param content the content
	 */
	private void sendMessage(Activity activity, ShareContent content) {
		ImageObject imageObject = buildImageObject(content);
		imageObject.checkArgs();

		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = content.title;
		mediaObject.description = content.summary;
		// 设置 Bitmap 类型的缩略图到网页对象里
		if (content.thumbnail != null) {
		    // Rescales to exactly 200 by 200 pixels with filtering, without keeping the aspect
		    // ratio. With no thumbnail, the web page object gets none.
		    Bitmap bitmap = Bitmap.createScaledBitmap(content.thumbnail, 200, 200, true);
			mediaObject.setThumbImage(bitmap);
		}
		mediaObject.actionUrl = content.targetUrl;
		mediaObject.defaultText = content.title;
		mediaObject.checkArgs();

		// Clients supporting API level 10351 or later accept a combined image and web page message.
		int supportApi = weiboApi.getWeiboAppSupportAPI();
		if (supportApi >= 10351) {
		    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		    weiboMessage.imageObject = imageObject;
		    weiboMessage.mediaObject = mediaObject;
		    // If the combined message fails its argument check, nothing is sent and no error is
		    // reported to the caller.
		    if (weiboMessage.checkArgs()) {            
		        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		        request.transaction = generateTransaction();
		        request.multiMessage = weiboMessage;
		        weiboApi.sendRequest(activity, request);
		    }
		} else {
		    // Older clients get only the web page object; the image object built above is not
		    // sent.
		    WeiboMessage weiboMessage = new WeiboMessage();
		    weiboMessage.mediaObject = mediaObject;
		    if (weiboMessage.checkArgs()) {
		        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		        request.transaction = generateTransaction();
		        request.message = weiboMessage;
		        weiboApi.sendRequest(activity, request);
		    }
		}
	}

	/**
	 * Share.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void share(Activity activity, ShareContent data) {
		switch (data.destination) {
		case SHARE_DEST_SINA:
			// When the Weibo client is missing, a short toast is shown instead of sending.
			if (weiboApi.isWeiboAppInstalled()) {
				sendMessage(activity, data);
			} else {
				Toast.makeText(activity, R.string.weibo_not_install, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			throw new IllegalArgumentException("this sharer doesn't support share to " + data.contentType.name());
		}
	}
}
