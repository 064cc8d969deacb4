/*
 * Hands every WebView download to the system as a view intent for its URL, so another app performs
 * it; the user agent, disposition, MIME type and length are not used.
 */
package com.torvitor.ticketanalysis.push;

import android.content.Intent;
import android.net.Uri;

class DownloadListener implements android.webkit.DownloadListener {
    final PushActivity activity;

    DownloadListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
