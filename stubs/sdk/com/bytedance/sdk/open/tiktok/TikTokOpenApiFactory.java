// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory. The API it
// makes talks to no TikTok app, so every share is refused (false).
package com.bytedance.sdk.open.tiktok;

import android.content.Context;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {

    public static boolean init(TikTokOpenConfig config) {
        return true;
    }

    public static TikTokOpenApi create(Context context) {
        return request -> false;
    }
}
