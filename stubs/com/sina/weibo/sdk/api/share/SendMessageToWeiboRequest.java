// Stand-in for the Weibo SDK's single-message share request.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends WeiboRequest {

    public WeiboMessage message;

    @Override
    void putExtras(Intent intent) {
        if (message != null) {
            putWebpage(intent, message.mediaObject);
        }
    }
}
