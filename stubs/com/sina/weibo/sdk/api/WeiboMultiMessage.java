// Stand-in for the Weibo SDK's multi message: an image and a web page together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
    public WebpageObject mediaObject;

    // At least one object, and every object set passes its own check.
    public boolean checkArgs() {
        if (imageObject == null && mediaObject == null) {
            return false;
        }
        return (imageObject == null || imageObject.checkArgs())
                && (mediaObject == null || mediaObject.checkArgs());
    }
}
