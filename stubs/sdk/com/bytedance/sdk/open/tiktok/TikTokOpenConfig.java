// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.TikTokOpenConfig.
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {
    public TikTokOpenConfig(String clientKey) {
    }
}
