package com.torvitor.ticketanalysis.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvitor.ticketanalysis.share2.PushRegistrar;
import com.torvitor.ticketanalysis.share2.ShareUrlHandler;
import com.torvitor.ticketanalysis.share2.BitmapUtils;

class PushWebViewClient extends WebViewClient {

    final PushActivity activity;

    PushWebViewClient(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // pageLoading is set here and cleared again by the chrome client at 40% progress.
        activity.pageLoading = true;
        // While the splash image is visible, the loading view is not shown over it.
        if (activity.splashImage.getVisibility() != View.VISIBLE) {
            activity.showLoading();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 清除HTML内容, 只显示webview背景色(白色)
        view.loadData("<html></html>", "text/html", null);
        view.loadUrl("about:blank");
        view.stopLoading();
        activity.loadingView.showError();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This API 21+ overload passes only the URL path to interceptRequest, while the older
        // overload passes the full URL, so interceptRequest receives both forms; a null answer
        // falls back to a normal fetch.
        WebResourceResponse response = activity.interceptRequest(request.getUrl().getPath());
        if (response == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = activity.interceptRequest(url);
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("1234", "url = " + url);
        // Returning false lets the web view load http and https itself; any other scheme is
        // handled below and never navigated to.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // 唤起原生组件

        String urlWithoutParams = ShareUrlHandler.stripQuery(url);
        Log.i("1234", "pattern:" + urlWithoutParams);
        boolean isRecordFirst = false;
        if (urlWithoutParams.equalsIgnoreCase("wxta://getPushStatus")) {
            // Posting to the web view means the status is read and sent to the page only after
            // this callback returns.
            activity.webView.post(new ReportPushStatusRunnable(this));
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://setPushOn")) {
            // 打开推送通道
            PushRegistrar.registerPush(activity);
            // This records 1 after registering, matching the 0 written by setPushOff, and
            // ReportPushStatusRunnable reports it back.
            activity.pushStatus.setPushStatus(1);
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://setPushOff")) {
            // 关闭推送通道
             PushRegistrar.unregisterPush(activity);
            activity.pushStatus.setPushStatus(0);
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://clickShare")) {
            // 点击分享按钮
            String json = BitmapUtils.extractQueryParam("json", url);
            String callback = BitmapUtils.extractQueryParam("shareAndroidCallBack", url);
            activity.loadShareData(json, callback);
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://getRecordFirstStatus")) {
            // 是否需要显示"第一次引导页"?
            // 判断是否是第一次进入
            SharedPreferences sp = activity.getSharedPreferences("ticket_analysis_config.xml",
                    Context.MODE_PRIVATE);
            if (sp != null) {
                // A missing isFirst key counts as true; if the preferences object is null, the
                // flag stays false.
                isRecordFirst = sp.getBoolean("isFirst", true);
            }
            activity.webView.post(new RecordFirstCallbackRunnable(this, isRecordFirst));
            // 是否需要显示"录制功能开启"?
            boolean showRecord = false;
            // KITKAT_WATCH is API 20, so recording is offered and the projection manager is set up
            // only on API 21 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                activity.initProjectionManager();
                showRecord = true;
            }
            activity.webView.post(new RecordCallbackRunnable(this, showRecord));
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://startRecord")) {
            // 开始录制
            String json = BitmapUtils.extractQueryParam("json", url);
            // 开始时的回调
            String startCallBack = BitmapUtils.extractQueryParam("startCallBack", url);
            // 开始录制，通知APP
            String startAndroidCallBack = BitmapUtils.extractQueryParam("startAndroidCallBack", url);

            activity.startRecord(json, startCallBack, startAndroidCallBack);
        } else if (urlWithoutParams.equalsIgnoreCase("wxta://endRecord")) {
            String endAndroidCallBack = BitmapUtils.extractQueryParam("endAndroidCallBack", url);
            // 结束小视频录制
            activity.endRecord(endAndroidCallBack);
        }
        // This runs for every non-http URL, matched or not, after any action above, and returning
        // true keeps the web view from navigating to it.
        activity.shareUrlHandler.handleShareUri(url);
        return true;
    }

}
