// Stand-in for the WeChat SDK's media message: title, description, thumbnail and the shared media object.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    // A shared media: web page, image or video.
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
    private Bitmap thumbImage;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * The bitmap is only stored here and never sent, unlike the WeChat SDK, which compresses it
     * into the message's thumbData bytes.
     */
    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
