// Stand-in for Tencent VAP's com.tencent.qgame.animplayer.AnimView (plays alpha MP4 effects with
// MediaCodec and OpenGL). It draws nothing: startPlay reports onVideoStart, onVideoComplete and
// onVideoDestroy through the listener (onFailed first when the source cannot be opened), on the
// calling thread.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;

import java.io.File;
import java.io.IOException;

/**
 * setFetchResource and setFps are ignored, unlike VAP, which uses them for inserted images and
 * playback speed; isRunning is true only while startPlay is calling back and false once it
 * returns.
 */
public class AnimView extends FrameLayout {
    private static final int ERROR_TYPE_FILE_ERROR = 10007;

    private IAnimListener animListener;
    private volatile boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
    }

    public void setFps(int fps) {
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        boolean opened;
        try {
            assetManager.open(assetsPath).close();
            opened = true;
        } catch (IOException e) {
            opened = false;
        }
        play(opened, "asset " + assetsPath);
    }

    public void startPlay(File file) {
        play(file != null && file.isFile(), "file " + file);
    }

    public void stopPlay() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    private void play(boolean opened, String source) {
        IAnimListener listener = animListener;
        running = true;
        if (listener != null) {
            if (!opened) {
                listener.onFailed(ERROR_TYPE_FILE_ERROR, "cannot open " + source);
            } else {
                listener.onVideoStart();
            }
            running = false;
            listener.onVideoComplete();
            listener.onVideoDestroy();
        }
        running = false;
    }
}
