// Stand-in for the WeChat SDK's video object: the URL of a shared video.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;
}
