// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.
package com.bytedance.sdk.open.tiktok.api;

import com.bytedance.sdk.open.tiktok.share.Share;

public interface TikTokOpenApi {
    /** Hands the request to the TikTok app; false when it could not. */
    boolean share(Share.Request request);
}
