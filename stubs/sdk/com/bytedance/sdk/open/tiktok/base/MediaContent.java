// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.base.MediaContent.
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
