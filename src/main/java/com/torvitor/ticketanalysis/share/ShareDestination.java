package com.torvitor.ticketanalysis.share;

/**
 * The Enum ShareDestination.
 */
public enum ShareDestination {
	
	/** The QQ. */
	SHARE_DEST_QQ,
	
	/** The QZONE. */
	SHARE_DEST_QZONE,
	
	/** The WEIXIN. */
	SHARE_DEST_WEIXIN,
	
	/** The friend group. */
	SHARE_DEST_FRIEND_GROUP,
	
	/** The SINA. */
	SHARE_DEST_SINA,
}
