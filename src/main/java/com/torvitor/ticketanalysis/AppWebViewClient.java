package com.torvitor.ticketanalysis;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvitor.ticketanalysis.share2.BitmapUtils;
import com.torvitor.ticketanalysis.share2.PushRegistrar;
import com.torvitor.ticketanalysis.share2.ShareUrlHandler;

class AppWebViewClient extends WebViewClient {
    final MainActivity activity;

    AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url){
        WebResourceResponse resourceResponse = activity.interceptRequest(url);
        return resourceResponse == null ? super.shouldInterceptRequest(view, url) : resourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){
        // This overload passes only the URL path, while the older one passes the full URL, so the
        // activity sees different strings depending on which overload the WebView calls.
        WebResourceResponse resourceResponse = activity.interceptRequest(request.getUrl().getPath());
        return resourceResponse == null ? super.shouldInterceptRequest(view, request) : resourceResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the app handled the URL and it must not load it;
        // only http and https URLs reset this to false.
        boolean handled = true;
        Log.i("1234", "url = " + url);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            handled = false;
            super.shouldOverrideUrlLoading(view, url);
        } else {
            // Commands are matched case-insensitively with the query string removed, while their
            // parameters are still read from the full url.
            String urlWithoutParams = ShareUrlHandler.stripQuery(url);
            Log.i("1234", "pattern:"+urlWithoutParams);
            if (urlWithoutParams.equalsIgnoreCase("wxta://getPushStatus")) {
                // Replies are posted rather than run inline, so the javascript: load happens after
                // this callback returns, on the WebView's thread.
                activity.webView.post(new PushStatusTask(this));
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://setPushOn")) {
                PushRegistrar.registerPush(activity);
                activity.pushStatus.setPushStatus(1);
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://setPushOff")) {
                PushRegistrar.unregisterPush(activity);
                activity.pushStatus.setPushStatus(0);
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://clickShare")) {
                String json = BitmapUtils.extractQueryParam("json", url);
                String callback = BitmapUtils.extractQueryParam("shareAndroidCallBack", url);
                activity.parseShareData(json, callback);
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://getRecordFirstStatus")) {
                // The isFirst flag defaults to true when it has never been stored; the page
                // receives it before the recording-support answer because both are posted in this
                // order.
                SharedPreferences sp = activity.getSharedPreferences("ticket_analysis_config.xml", Activity.MODE_PRIVATE);
                boolean isFirst = false;
                if (sp != null) {
                    isFirst = sp.getBoolean("isFirst", true);
                }
                activity.webView.post(new RecordFirstCallbackTask(this, isFirst));
                boolean showRecord = false;
                // Recording is offered only above KITKAT_WATCH (API 20), so on 21 and later, and
                // media projection is prepared only then.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    activity.initMediaProjection();
                    showRecord = true;
                }
                activity.webView.post(new RecordCallbackTask(this, showRecord));
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://startRecord")) {
                String json = BitmapUtils.extractQueryParam("json", url);
                final String startCallBack = BitmapUtils.extractQueryParam("startCallBack", url);
                String startAndroidCallBack = BitmapUtils.extractQueryParam("startAndroidCallBack", url);
                activity.startRecord(json, startCallBack, startAndroidCallBack);
            } else if (urlWithoutParams.equalsIgnoreCase("wxta://endRecord")) {
                String endAndroidCallBack = BitmapUtils.extractQueryParam("endAndroidCallBack", url);
                activity.endRecord(endAndroidCallBack);
            }
            // Every non-http URL, including the wxta commands above, is also passed to the share
            // handler and is never loaded by the WebView.
            activity.shareUrlHandler.handleShareUri(url);
        }
        return handled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // pageLoading stays true until MainWebChromeClient reports 40 percent progress; while the
        // splash is visible, the loading view is held back until OverlayAnimListener hides the
        // splash.
        activity.pageLoading = true;
        if (activity.splashView.getVisibility() != View.VISIBLE) {
            activity.showLoading();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // One-shot flag: at the next history update the cache and history are cleared, so back
        // navigation cannot go past this page, and the flag is then reset.
        if (activity.backToHomeFlag) {
            activity.webView.clearCache(true);
            activity.webView.clearHistory();
            activity.backToHomeFlag = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Replaces the failed page with empty content and stops loading before the activity shows
        // its error view.
        view.loadData("<html></html>", "text/html", null);
        view.loadUrl("about:blank");
        view.stopLoading();
        activity.loadingView.showError();
    }
}
