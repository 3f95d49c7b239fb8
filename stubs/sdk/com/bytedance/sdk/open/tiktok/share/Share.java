// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.share.Share.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
    }
}
