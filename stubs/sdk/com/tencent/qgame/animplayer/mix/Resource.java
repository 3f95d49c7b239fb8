// Stand-in for Tencent VAP's com.tencent.qgame.animplayer.mix.Resource (one mixed-in image or
// text slot, named by its tag).
package com.tencent.qgame.animplayer.mix;

import android.graphics.Bitmap;

public class Resource {
    private String tag;
    private Bitmap bitmap;

    public String getTag() {
        return tag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
