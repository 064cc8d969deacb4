// Stand-in for the Weibo SDK's share API: talks to the Weibo app installed on the device.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    // Registers the app key; requests carry it from then on.
    void registerApp();

    boolean isWeiboAppInstalled();

    // The API level of the installed Weibo app (its version code), 0 when it is absent.
    int getWeiboAppSupportAPI();

    // Hands the request to the Weibo app; false when the app is not installed.
    boolean sendRequest(Activity activity, WeiboRequest request);
}
