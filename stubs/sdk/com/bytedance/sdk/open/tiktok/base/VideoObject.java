// Stand-in for the TikTok Open SDK's com.bytedance.sdk.open.tiktok.base.VideoObject.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
