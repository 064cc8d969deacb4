/*
 * Parses JSON command text and calls the matching ActionListener method. Action names match
 * case-insensitively, and any other action is ignored.
 */
package com.torvitor.ticketanalysis.share2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ActionDispatcher {

	public static void dispatchAction(ActionListener actionListener,
			String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		try {
			// Despite its name, url must hold JSON object text; a parse failure is caught and
			// printed, so nothing is dispatched.
			JSONObject obj = new JSONObject(url);
			if (obj.has("action")) {
				String action = obj.getString("action");
				if (!TextUtils.isEmpty(action)) {
					if ("back".equalsIgnoreCase(action)) {
						actionListener.onBack();
					} else if ("isFirstTime".equalsIgnoreCase(action)) {
						String callbackName = null;
						if (obj.has("callback")) {
							callbackName = obj.getString("callback");
						}
						actionListener.onFirstTime(callbackName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
