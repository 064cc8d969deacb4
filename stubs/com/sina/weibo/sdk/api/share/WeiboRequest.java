// Stand-in's own common base of the Weibo SDK's share requests: a transaction id, and the request's fields as
// Intent extras.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;

public abstract class WeiboRequest {

    public String transaction;

    abstract void putExtras(Intent intent);

    static void putWebpage(Intent intent, WebpageObject page) {
        if (page != null) {
            intent.putExtra("identify", page.identify);
            intent.putExtra("title", page.title);
            intent.putExtra("description", page.description);
            intent.putExtra("actionUrl", page.actionUrl);
            intent.putExtra("defaultText", page.defaultText);
        }
    }

    /**
     * Thumbnails set with setThumbImage never reach the intent here, unlike the SDK, which sends
     * the thumbnail data.
     */
    static void putImage(Intent intent, ImageObject image) {
        if (image != null) {
            intent.putExtra("imagePath", image.imagePath);
            intent.putExtra("imageTitle", image.title);
            intent.putExtra("imageDescription", image.description);
            intent.putExtra("imageActionUrl", image.actionUrl);
        }
    }
}
