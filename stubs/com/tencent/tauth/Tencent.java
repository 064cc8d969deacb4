// Stand-in for the QQ SDK's entry point: hands share requests to the QQ app ("com.tencent.mobileqq") as an
// explicit Intent with action "com.tencent.mobileqq.SHARE", carrying the Bundle's entries plus "target"
// ("qq" or "qzone") and "appId".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_SHARE = QQ_PACKAGE + ".SHARE";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed"));
            return;
        }
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("target", target);
        intent.putExtra("appId", appId);
        // No listener call follows a started share in this stub, whereas the QQ SDK reports
        // onComplete, onError or onCancel once the share returns.
        activity.startActivity(intent);
    }
}
