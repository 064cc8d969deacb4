// Stand-in for the Weibo SDK's multi-message share request.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends WeiboRequest {

    public WeiboMultiMessage multiMessage;

    @Override
    void putExtras(Intent intent) {
        if (multiMessage != null) {
            putWebpage(intent, multiMessage.mediaObject);
            putImage(intent, multiMessage.imageObject);
        }
    }
}
