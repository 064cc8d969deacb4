// Stand-in for the WeChat SDK's API: talks to the WeChat app installed on the device.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

    // Registers the app id that requests are sent under.
    void registerApp(String appId);

    boolean isWXAppInstalled();

    // The API level of the installed WeChat app (its version code), 0 when it is absent.
    int getWXAppSupportAPI();

    // Hands the request to the WeChat app; false when the app is not installed.
    boolean sendReq(SendMessageToWX.Req req);
}
