// Stand-in for the WeChat SDK's send-message request: a message shared to a WeChat scene.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {

        // A chat with a friend.
        public static final int WXSceneSession = 0;
        // The friends' timeline.
        public static final int WXSceneTimeline = 1;

        public int scene;
        public String transaction;
        public WXMediaMessage message;
    }
}
