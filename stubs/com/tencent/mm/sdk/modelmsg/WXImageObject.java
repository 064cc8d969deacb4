// Stand-in for the WeChat SDK's image object: the local path of a shared image.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    // Read by the stand-in's API when it hands the request on.
    public String getImagePath() {
        return imagePath;
    }
}
