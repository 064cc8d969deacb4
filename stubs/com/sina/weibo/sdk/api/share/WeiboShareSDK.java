// Stand-in for the Weibo SDK's share API factory: the API hands share requests to the Weibo app
// ("com.sina.weibo") as an explicit Intent with action "com.sina.weibo.SHARE".
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String ACTION_SHARE = WEIBO_PACKAGE + ".SHARE";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api(context, appKey);
    }

    private static final class Api implements IWeiboShareAPI {

        private final Context context;
        private final String appKey;
        private boolean registered;

        Api(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public void registerApp() {
            // Only adds the app key to later intents; the SDK also registers with the Weibo app by
            // broadcast.
            registered = true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return packageInfo() != null;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendRequest(Activity activity, WeiboRequest request) {
            // Messages are not checked here, unlike the SDK, which refuses one failing checkArgs.
            if (!isWeiboAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WEIBO_PACKAGE);
            if (registered) {
                intent.putExtra("appKey", appKey);
            }
            intent.putExtra("transaction", request.transaction);
            request.putExtras(intent);
            activity.startActivity(intent);
            return true;
        }

        private PackageInfo packageInfo() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
