// Stand-in for the Weibo SDK's image object: a shared image, by local path or thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageObject {

    public String actionUrl;
    public String description;
    public String imagePath;
    public String title;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    // An image needs a local path or a thumbnail.
    public boolean checkArgs() {
        return !TextUtils.isEmpty(imagePath) || thumbImage != null;
    }
}
