package com.torvitor.ticketanalysis.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * The Class ShareContent.
 */
public class ShareContent {

	/** The title. */
	public String title;
	
	/** The summary. */
	public String summary;
	
	/** The image path. */
	public String imagePath;
	
	/** The image url. */
	public String imageUrl;
	
	/** The thumbnail. */
	public Bitmap thumbnail;
	
	/** The content type. */
	public ShareContentType contentType;
	
	/** The destination. */
	public ShareDestination destination;
	
	/** The target url. */
	public String targetUrl;

	/** The channels. */
	private List<ShareChannel> channels;
	
	/** The channels resolved. */
	private transient boolean channelsResolved;

	/** The default image save path. */
	private static String defaultImageSavePath = "/sdcard/Android/.ticketapp/share.jpg";
	
	/**
	 * Instantiates a new share content.
	 *
	 * @param context the context
	 */
	public ShareContent(Context context) {
		// With no type given, the content type is image with text.
		this(context, ShareContentType.SHARE_IMAGE_CONTENT);
	}

	/**
	 * Instantiates a new share content.
	 *
	 * @param context the context
	 * @param type the type
	 */
	public ShareContent(Context context, ShareContentType type) {
		super();
		// The destination stays null until set. Every sharer switches on it, so a null destination
		// throws NullPointerException there.
		this.contentType = type;
	}
	
	/**
	 * Copy with url.
	 *
	 * @param context the context
	 * @param url the url
	 * @return the share content
	 */
	private ShareContent copyWithUrl(Context context, String url) {
		// A copy always has the image-with-text type. It takes the channel URL as its target;
		// imagePath, thumbnail, destination and channels are not carried over.
		ShareContent copy = new ShareContent(context, ShareContentType.SHARE_IMAGE_CONTENT);
    	copy.title = this.title;
    	copy.summary = this.summary;
    	copy.targetUrl = url;
    	copy.imageUrl = this.imageUrl;
    	return copy;
	}

	/**
	 * Resolve image path.
	 *
	 * @param content the content
	 * @return the string
	 */
	public String resolveImagePath(ShareContent content) {
		// This reads the argument's path, not this instance's.
		String imagePath = content.imagePath;
		// A null or empty path falls back to the fixed default save path.
		if (TextUtils.isEmpty(imagePath)) {
			imagePath = defaultImageSavePath;
		}
		return imagePath;
	}

	/**
	 * Resolve channels.
	 *
	 * @param context the context
	 * @return the list
	 */
	public List<ShareChannel> resolveChannels(Context context) {
		// Resolution runs at most once per instance. While channels is null the flag stays false,
		// so a list set later still gets resolved. Once the flag is set, a new list is returned
		// without share entries built.
		if (!channelsResolved && channels != null) {
			channelsResolved = true;
			for (Iterator<ShareChannel> iterator = channels.iterator(); iterator.hasNext();) {
				ShareChannel channel = iterator.next();
				// Each channel gets its own copy, whose target URL is that channel's URL.
				channel.shareEntry = copyWithUrl(context, channel.url);
			}
		}
		return channels;
	}

	/**
	 * Sets the channels.
	 *
	 * @param channelList the new channels
	 */
	public void setChannels(List<ShareChannel> channelList) {
		this.channels = channelList;
	}
}
