/*
 * Chrome client for the push page that turns JavaScript alerts into native actions and hides the
 * loading view once progress passes a threshold. It also answers file inputs with an image picker
 * and parks the page's callback on the activity until a file is chosen.
 */
package com.torvitor.ticketanalysis.push;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvitor.ticketanalysis.share2.ActionDispatcher;

class PushWebChromeClient extends WebChromeClient {

    final PushActivity activity;

    PushWebChromeClient(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // alert 的内容交给原生处理, 不显示对话框
        ActionDispatcher.dispatchAction(activity, message);

        // Confirming and returning true resolves the alert without a dialog, so the page's script
        // carries on.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // This fires for each progress step, so from 40 on hideLoading may run several times; for
        // example, 39 keeps the loader and 40 hides it.
        if (newProgress >= 40) {
            activity.pageLoading = false;
            activity.hideLoading();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 这里可以读 title
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (filePathCallback == null) {
            return false;
        }
        // The callback is stored on the activity because the chosen file arrives later through
        // onActivityResult with request code 102, not here.
        activity.filePathCallbackArray = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(intent,"File Chooser"),
                102);
        return true;
    }
}
