// Stand-in for the WeChat SDK's API factory: the API hands share requests to the WeChat app
// ("com.tencent.mm") as an explicit Intent with action "com.tencent.mm.SHARE".
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String ACTION_SHARE = WX_PACKAGE + ".SHARE";

    /**
     * checkSignature is ignored in this stub, whereas the WeChat SDK checks the installed WeChat
     * app's signature when it is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public void registerApp(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return packageInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WX_PACKAGE);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("appId", appId);
            intent.putExtra("scene", req.scene);
            intent.putExtra("transaction", req.transaction);
            WXMediaMessage message = req.message;
            if (message != null) {
                intent.putExtra("title", message.title);
                intent.putExtra("description", message.description);
                if (message.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
                } else if (message.mediaObject instanceof WXImageObject) {
                    intent.putExtra("imagePath", ((WXImageObject) message.mediaObject).getImagePath());
                } else if (message.mediaObject instanceof WXVideoObject) {
                    intent.putExtra("videoUrl", ((WXVideoObject) message.mediaObject).videoUrl);
                }
            }
            context.startActivity(intent);
            return true;
        }

        private PackageInfo packageInfo() {
            try {
                return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
