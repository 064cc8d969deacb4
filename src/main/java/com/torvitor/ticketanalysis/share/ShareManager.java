package com.torvitor.ticketanalysis.share;

import android.app.Activity;

/**
 * The Class ShareManager.
 */
public class ShareManager {

	/** The instance. */
	private static final ShareManager instance = new ShareManager();
	
	/**
	 * Gets the single instance of ShareManager.
	 *
	 * @return single instance of ShareManager
	 */
	public static ShareManager getInstance() {
		// The single instance is created eagerly when the class loads.
		return instance;
	}
	
	/** The qq sharer. */
	private QqSharer qqSharer;
	
	/** The weibo sharer. */
	private WeiboSharer weiboSharer;
	
	/** The weixin sharer. */
	private WeixinSharer weixinSharer;

	/**
	 * Instantiates a new share manager.
	 */
	private ShareManager() {
	}

	/**
	 * Ensure weibo sharer.
	 *
	 * @param activity the activity
	 */
	private void ensureWeiboSharer(Activity activity) {
		if (weiboSharer == null) {
			// The application context is used so that a sharer, cached for the life of this
			// singleton, holds no reference to the activity.
			weiboSharer = new WeiboSharer(activity.getApplicationContext());
		}
	}

	/**
	 * Ensure weixin sharer.
	 *
	 * @param activity the activity
	 */
	private void ensureWeixinSharer(Activity activity) {
		if (weixinSharer == null) {
			weixinSharer = new WeixinSharer(activity.getApplicationContext());
		}
	}
	
	/**
	 * Ensure qq sharer.
	 *
	 * @param activity the activity
	 */
	private void ensureQqSharer(Activity activity) {
		// QQ and Qzone share one QqSharer, which picks its API from data.destination.
		if (qqSharer == null) {
			qqSharer = new QqSharer(activity.getApplicationContext());
		}
	}

	/**
	 * Share.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void share(Activity activity, ShareContent data) {
		ShareDestination destination = data.destination;
		
		// A null destination throws NullPointerException here. Every current enum value has a
		// case, so default is never reached.
		switch (destination) {
		case SHARE_DEST_WEIXIN:
			shareToWeixin(activity, data);
			break;
		case SHARE_DEST_FRIEND_GROUP:
			shareToFriendGroup(activity, data);
			break;
		case SHARE_DEST_QQ:
			shareToQq(activity, data);
			break;
		case SHARE_DEST_QZONE:
			shareToQzone(activity, data);
			break;
		case SHARE_DEST_SINA:
			shareToSina(activity, data);
			break;
		default:
			break;
		}

	}

	/**
	 * Share to qq.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void shareToQq(Activity activity, ShareContent data) {
		ensureQqSharer(activity);
		qqSharer.share(activity, data);
	}
	
	/**
	 * Share to qzone.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void shareToQzone(Activity activity, ShareContent data) {
		// This does the same as shareToQq. The destination field of data, not this method, decides
		// whether QQ or Qzone is used.
		ensureQqSharer(activity);
		qqSharer.share(activity, data);
	}
	
	/**
	 * Share to weixin.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void shareToWeixin(Activity activity, ShareContent data) {
		ensureWeixinSharer(activity);
		weixinSharer.share(activity, data);
	}

	/**
	 * Share to friend group.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void shareToFriendGroup(Activity activity, ShareContent data) {
		// The WeChat sharer reads data.destination to choose between a session share and a
		// timeline share.
		ensureWeixinSharer(activity);
		weixinSharer.share(activity, data);
	}
	
	/**
	 * Share to sina.
	 *
	 * @param activity the activity
	 * @param data the data
	 */
	public void shareToSina(Activity activity, ShareContent data) {
		ensureWeiboSharer(activity);
		weiboSharer.share(activity, data);
	}
}
