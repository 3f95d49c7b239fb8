// Stand-in for Tencent VAP's com.tencent.qgame.animplayer.AnimConfig (a VAP video's size). The
// stand-in AnimView decodes nothing, so it never reports a config.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
