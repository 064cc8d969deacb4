// Stand-in for the Weibo SDK's single message: one web page.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public WebpageObject mediaObject;

    public boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
