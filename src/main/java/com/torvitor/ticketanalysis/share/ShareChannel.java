package com.torvitor.ticketanalysis.share;

import android.content.Context;
import android.text.TextUtils;

import com.torvitor.ticketanalysis.R;

import java.io.Serializable;

/**
 * The Class ShareChannel.
 */
public class ShareChannel implements Serializable {

	/** The platform. */
	public String platForm;
	
	/** The url. */
	public String url;
	
	/** The share content built for this channel. */
	public transient ShareContent shareEntry;
	
	/** The m context. */
	private final transient Context mContext;

	/** The type unknow. */
	public static transient final int TYPE_UNKNOW = -1;
	
	/** The type sina weibo. */
	public static transient final int TYPE_SINA_WEIBO = 1; 
	
	/** The type qq zone. */
	public static transient final int TYPE_QQ_ZONE = 2;
	
	/** The type wechat. */
	public static transient final int TYPE_WECHAT = 6;
	
	/** The type wechat friend. */
	public static transient final int TYPE_WECHAT_FRIEND = 7;
	
	/** The type qq. */
	public static transient final int TYPE_QQ = 8;
	
	/** The type saveto gallery. */
	public static transient final int TYPE_SAVETO_GALLERY = 9;

	/**
	 * Instantiates a new share channel.
	 *
	 * @param context the context
	 */
	public ShareChannel(Context context) {
		this.mContext = context;
	}

	/**
	 * Gets the image id.
	 *
	 * @return the image id
	 */
	public int getImageId() {
		// -1 is returned for unknown types and for TYPE_SAVETO_GALLERY, which has no icon here.
		int imageId = -1;
		
		switch (getType()) {
		case TYPE_QQ_ZONE:
			imageId = R.drawable.share_qzone_big;
			break;
		case TYPE_QQ:
			imageId = R.drawable.share_qq_big;
			break;
		case TYPE_SINA_WEIBO:
			imageId = R.drawable.share_sina_big;
			break;
		case TYPE_WECHAT:
			imageId = R.drawable.share_weixin_big;
			break;
		case TYPE_WECHAT_FRIEND:
			imageId = R.drawable.share_friend_group_big;
			break;
		default:
			break;
		}
		return imageId;
	}

	/**
	 * Gets the share destination.
	 *
	 * @return the share destination
	 */
	public ShareDestination getShareDestination() {
		// Unknown types, including TYPE_SAVETO_GALLERY, fall back to the WeChat session
		// destination.
		ShareDestination dest = ShareDestination.SHARE_DEST_WEIXIN;
		
		switch (getType()) {
		case TYPE_QQ_ZONE:
			dest = ShareDestination.SHARE_DEST_QZONE;
			break;
		case TYPE_QQ:
			dest = ShareDestination.SHARE_DEST_QQ;
			break;
		case TYPE_SINA_WEIBO:
			dest = ShareDestination.SHARE_DEST_SINA;
			break;
		case TYPE_WECHAT:
			dest = ShareDestination.SHARE_DEST_WEIXIN;
			break;
		case TYPE_WECHAT_FRIEND:
			dest = ShareDestination.SHARE_DEST_FRIEND_GROUP;
			break;
		default:
			break;
		}
		return dest;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public int getType() {
		int type = TYPE_UNKNOW;
		// platForm holds the type as a decimal string. For example, "8" gives TYPE_QQ, while null,
		// empty or non-numeric text gives TYPE_UNKNOW.
		if (!TextUtils.isEmpty(platForm)) {
			try {
				// A parse failure is swallowed and leaves TYPE_UNKNOW.
				type = Integer.parseInt(platForm);
			} catch (Exception e) {}
		}
		return type;
	}
}
