package com.torvitor.ticketanalysis.share;

/**
 * The Enum ShareContentType.
 */
public enum ShareContentType {
	
	/** Image with text content. */
	SHARE_IMAGE_CONTENT,
	
	/** Image only. */
	SHARE_IMGAGE_ONLY,
	
	/** Video. */
	SHARE_VIDEO,
}
