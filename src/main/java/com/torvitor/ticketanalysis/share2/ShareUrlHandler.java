/*
 * Turns a share deep link into a share dialog. handleShareUri accepts three schemes, reads the
 * share fields from the query, fills a ShareContent, parses the platform JSON into ShareChannel
 * objects and shows them through ShareDialogHelper. Query values are found by regex and, except
 * eventid, percent-decoded.
 */
package com.torvitor.ticketanalysis.share2;

import android.content.Context;
import android.text.TextUtils;

import com.a.a.aa;
import com.a.a.v;
import com.torvitor.ticketanalysis.share.ShareChannel;
import com.torvitor.ticketanalysis.share.ShareContent;
import com.torvitor.ticketanalysis.share.ShareContentType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareUrlHandler {

	private final Context context;
	private final ShareDialogHelper shareHelper;

	public ShareUrlHandler(Context context) {
		this.context = context;
		this.shareHelper = new ShareDialogHelper(context);
	}

	public static String getQueryParam(String name, String url) {
		String rawValue = findQueryParam(name, url);
		// Empty or missing values come back as "" without decoding.
		if (!TextUtils.isEmpty(rawValue)) {
			return decodeUrl(rawValue);
		}
		return rawValue;
	}

	public static String stripQuery(String uri) {
		if (uri.indexOf('?') >= 0) {
			uri = uri.substring(0, uri.indexOf('?')).trim();
		}
		return uri;
	}

	private static String findQueryParam(String name, String url) {
		// The value runs to the next '&' or the end. Only the first match counts, and it is
		// returned undecoded. The name must start the query or follow '&', so "url" does not match
		// inside "imageurl".
		String reg = "(?<=[?&]" + name + "=)[^&]*";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			return matcher.group();
		}
		return "";
	}

	private static String decodeUrl(String rawValue) {
		String param = "";
		try {
			// A '%' not followed by two word characters becomes "%25", so URLDecoder keeps it
			// literally instead of throwing: "50% more" becomes "50%25 more" and decodes back to
			// "50% more". Any other failure returns "".
			param = URLDecoder.decode(rawValue.replaceAll("%(?!\\w{2})",
					"%25"), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * Each element of the parsed json becomes one clazz instance, in the same order. Json that is
	 * malformed or not an array gives the elements read before the error, often none.
	 */
	public <T> ArrayList<T> parseList(String json, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		com.a.a.j gson = new com.a.a.j();
		aa parser = new aa();

		try {
			for (v obj : parser.a(json).l()) {
				T item = gson.a(obj, clazz);
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void handleShareUri(String uri) {
		String scheme = stripQuery(uri);
		// The scheme check ignores case; any other uri has no effect.
		if (scheme.equalsIgnoreCase("wxta://shareplatform")
				|| scheme.equalsIgnoreCase("pffx://share")
				|| scheme.equalsIgnoreCase("pffxtp://share")) {
			// Share parameters are read from the query string of the full uri
			String title = getQueryParam("title", uri);
			String content = getQueryParam("content", uri);
			String icon = getQueryParam("icon", uri);
			String platforms = getQueryParam("platform", uri);
			String url = getQueryParam("url", uri);
			String imageurl = getQueryParam("imageurl", uri);
			String eventId = findQueryParam("eventid", uri);

			if (TextUtils.isEmpty(title)) {
				// A single space replaces a missing title or content, so these fields are never
				// empty.
				title = " ";
			}

			if (TextUtils.isEmpty(content)) {
				content = " ";
			}

			ShareContent shareContent = new ShareContent(context);

			if (scheme.equalsIgnoreCase("pffxtp://share")) {
				// pffxtp shares an image only; the other two schemes share an image with text.
				shareContent.contentType = ShareContentType.SHARE_IMGAGE_ONLY;
			} else {
				shareContent.contentType = ShareContentType.SHARE_IMAGE_CONTENT;
			}

			shareContent.title = title;
			shareContent.summary = content;

			// imageurl wins over icon; with neither given, imageUrl ends up "".
			if (!TextUtils.isEmpty(imageurl)) {
				shareContent.imageUrl = imageurl;
			} else {
				shareContent.imageUrl = icon;
			}

			// url may be empty here; on a tap ShareDialogHelper.onClick overwrites targetUrl with
			// the channel's own url.
			shareContent.targetUrl = url;
			if (TextUtils.isEmpty(platforms)) {
				// Without a platform parameter a built-in list of five channels is used, all with
				// the same url.
				platforms = "[{\"platForm\":\"6\","
						+ "\"url\":\"http://news.example/news_detail/?id=13&from=/news\""
						+ "},{\"platForm\":\"7\","
						+ "\"url\":\"http://news.example/news_detail/?id=13&from=/news\""
						+ "},{\"platForm\":\"1\","
						+ "\"url\":\"http://news.example/news_detail/?id=13&from=/news\""
						+ "},{\"platForm\":\"2\","
						+ "\"url\":\"http://news.example/news_detail/?id=13&from=/news\""
						+ "},{\"platForm\":\"8\","
						+ "\"url\":\"http://news.example/news_detail/?id=13&from=/news\""
						+ "}]";
			}

			// Malformed platform JSON gives a short or empty list, and the dialog then shows fewer
			// icons or none.
			ArrayList<ShareChannel> list = parseList(platforms,
					ShareChannel.class);
			shareContent.setChannels(list);
			shareHelper.showShareDialog(shareContent,
					new DialogDismissCallback(this));

		}
	}
}
