// Stand-in for the Weibo SDK's web page object: a shared page.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    // A web page needs its URL and an id.
    public boolean checkArgs() {
        return !TextUtils.isEmpty(actionUrl) && !TextUtils.isEmpty(identify);
    }
}
