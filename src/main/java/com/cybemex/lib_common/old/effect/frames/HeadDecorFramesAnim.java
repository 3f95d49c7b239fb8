/*
 * Animates head decoration frames and can link instances into a chain through setNext. Each
 * instance listens to itself, so when its frames run out it starts the next instance. pause and
 * resume travel down the chain, and stopAll and releaseAll apply stop or release to each linked
 * instance in turn. beforeFrameToBitmap returns null, so each new frame is loaded on the anim pool
 * by onFrameToBitmap. That method checks MemoryCache first, then an APK mipmap resource named by
 * local, then a stream for remote from EffectsMainFestManager.
 */
package com.cybemex.lib_common.old.effect.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;

public class HeadDecorFramesAnim extends BitmapFramesAnim<HeadDecorAnimData.HeadDecorFrame> implements BitmapFramesAnim.BitmapFramesAnimListener {

    private static final String TAG = "HeadDecorFramesAnim";


    public HeadDecorFramesAnim(ImageView imageView) {
        super(imageView);
        // Replacing this listener through setListener stops onStop from starting the next
        // instance.
        setListener(this);
    }

    /**
     * A cycle of instances would make stopAll and releaseAll recurse without end.
     */
    private HeadDecorFramesAnim mNext;

    public void setNext(HeadDecorFramesAnim next) {
        this.mNext = next;
    }

    @Override
    protected Bitmap onFrameToBitmap(Context context, HeadDecorAnimData.HeadDecorFrame customFrame) {
        Bitmap bitmap = null;
        if (customFrame != null) {
            // Example: local "a" with remote "b" gives key "a"; an empty local gives "b". The same
            // key is used for the lookup and for both stores.
            final String key = !TextUtils.isEmpty(customFrame.local) ? customFrame.local : customFrame.remote;
            bitmap = MemoryCache.getInstance().getBitmapFromMemory(key);
            if (bitmap != null) {
                return bitmap;
            }
            if (!TextUtils.isEmpty(customFrame.local)) {
                // A result of 0 is treated as no resource, so the remote source is tried next.
                int resId = ApkResourceManager.GetApkMipMapResource(context, key);
                if (resId != 0) {
                    bitmap = BitmapDecodeUtils.decodeBitmap(context, resId);
                    MemoryCache.getInstance().putBitmapToMemoryCache(key, bitmap);
                    return bitmap;
                }
            }
            final String remote = customFrame.remote;
            if (!TextUtils.isEmpty(remote)) {
                InputStream inputStream = null;
                try {
                    // The result stays null when remote is empty or no stream is returned. The
                    // stream is closed in finally whatever the decode does, and an IOException on
                    // close is only printed.
                    inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(remote);
                    if (inputStream != null) {
                        bitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                        MemoryCache.getInstance().putBitmapToMemoryCache(key, bitmap);
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    protected Bitmap beforeFrameToBitmap(HeadDecorAnimData.HeadDecorFrame customFrame) {
        return null;
    }

    @Override
    protected Bitmap afterFrameToBitmap(HeadDecorAnimData.HeadDecorFrame customFrame, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public synchronized void stop() {
        super.stop();
    }

    @Override
    public synchronized void pause() {
        // Pausing here pauses every later instance as well, even those not yet started.
        super.pause();
        if (mNext != null) {
            mNext.pause();
        }
    }

    @Override
    public synchronized void resume() {
        super.resume();
        if (mNext != null) {
            mNext.resume();
        }
    }

    /**
     * Not synchronized as a whole; each instance's stop() takes only that instance's lock.
     */
    public void stopAll() {
        stop();
        if (mNext != null) {
            mNext.stopAll();
        }
    }

    @Override
    public synchronized void release() {
        super.release();
    }

    public void releaseAll() {
        release();
        if (mNext != null) {
            mNext.releaseAll();
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * The base run() calls onStop only when the frames are exhausted, not after stop(). So the
     * next instance starts when this one plays out, just before this one releases.
     */
    @Override
    public void onStop() {
        if (mNext != null) {
            mNext.start();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onFirstFrame() {

    }
}
