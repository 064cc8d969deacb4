/*
 * Turns a ShareContent into a WeChat SendMessageToWX request and sends it through the WeChat SDK.
 * share first picks the scene from the destination, either chat session or timeline. It then
 * builds the media message for the content type, and only after both steps does it call sendReq.
 * The API handle is created and registered once in the constructor. When the client app is not
 * installed, only a toast is shown.
 */
package com.torvitor.ticketanalysis.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvitor.ticketanalysis.R;
import com.torvitor.ticketanalysis.share2.BitmapUtils;

/**
 * The Class WeixinSharer.
 */
public class WeixinSharer extends Sharer {

	/** The weixin api. */
	private IWXAPI weixinApi;

	/**
	 * Instantiates a new weixin sharer.
	 *
	 * @param context the context
	 */
	public WeixinSharer(Context context) {
		super();
		weixinApi = WXAPIFactory.createWXAPI(context, "WEIXIN_APP_ID_PLACEHOLDER", false);
		weixinApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
	}

	/**
	 * Builds the transaction.
	 *
	 * @param extra the extra
	 * @return the string
	 */
	// 以当前时间生成事务标识
	private String buildTransaction(String extra) {  
		// Appends the current millisecond time to the tag, so "video" gives "video" followed by
		// the digits. A null tag yields the digits alone.
		return (extra == null) ? String.valueOf(System.currentTimeMillis()) : extra + System.currentTimeMillis(); 
	}

	/**
	 * Share.
	 *
	 * @param activity the activity
	 * @param content the content
	 */
	public void share(Activity activity, ShareContent content) {
		if (weixinApi.isWXAppInstalled()) {
			SendMessageToWX.Req request = new SendMessageToWX.Req();

			switch (content.destination) {
			case SHARE_DEST_FRIEND_GROUP:
				int timelineSupportedSdkInt = 0x21020001;
				int wxSdkVersion = weixinApi.getWXAppSupportAPI();
				// The timeline scene needs the installed client's reported API level to reach this
				// minimum. Below it, share returns quietly, without sending anything or showing a
				// toast.
				if (wxSdkVersion >= timelineSupportedSdkInt) {
					request.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					return;
				}
				break;
			case SHARE_DEST_WEIXIN:
				request.scene = SendMessageToWX.Req.WXSceneSession;
				break;

			default:
				throw new IllegalArgumentException("don't support share to " + content.contentType.name());
			}

			// Each case fills in its own transaction tag ("video", "img" or "webpage") and its own
			// message before the request is sent.
			switch (content.contentType) {
			case SHARE_VIDEO:
				WXVideoObject videoObject = new WXVideoObject();
				videoObject.videoUrl = content.targetUrl;
				WXMediaMessage msgVideo  = new WXMediaMessage(videoObject);
				msgVideo.title = content.title;
				msgVideo.description = content.summary;
				// Video thumbnails go through scaleDownBitmap and image-with-text uses
				// scaleForShare, while image-only passes the thumbnail as is.
				Bitmap videoThumbnail = BitmapUtils.scaleDownBitmap(content.thumbnail);
				msgVideo.setThumbImage(videoThumbnail);
				request.transaction = buildTransaction("video");
				request.message = msgVideo;
				break;
			case SHARE_IMGAGE_ONLY:
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = content.targetUrl;
				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(content.imagePath);
				WXMediaMessage msg = new WXMediaMessage(webpage);
				// Replacing mediaObject means the message carries the local image file from
				// imagePath as its media, in place of the web page object given to the
				// constructor.
				msg.mediaObject = imgObj;
				msg.title = content.title;
				msg.description = content.summary;
				msg.setThumbImage(content.thumbnail);
				request.transaction = buildTransaction("img");
				request.message = msg;
				break;
			case SHARE_IMAGE_CONTENT:
				WXWebpageObject webpageObj = new WXWebpageObject();
				webpageObj.webpageUrl = content.targetUrl;
				WXMediaMessage msgWebpage  = new WXMediaMessage(webpageObj);
				msgWebpage.title = content.title;
				msgWebpage.description = content.summary;
				Bitmap webpageThumbnail = BitmapUtils.scaleForShare(content.thumbnail);
				msgWebpage.setThumbImage(webpageThumbnail);
				request.transaction = buildTransaction("webpage");
				request.message = msgWebpage;
				break;
			}

			// Reached only when the client is installed and a scene was set; the default branch
			// throws before any message is built.
			weixinApi.sendReq(request);
		} else {
			Toast.makeText(activity, R.string.wx_not_install, Toast.LENGTH_SHORT).show();
		}
	}
}
