/*
 * Animates room head decoration frames and links instances into a chain through setNext. Each
 * instance is its own listener and starts the next one when its frames run out. pause and resume
 * go down the chain; stopAll and releaseAll apply stop or release to each linked instance in turn.
 * Since beforeFrameToBitmap returns null, every new frame is loaded on the anim pool by
 * onFrameToBitmap. That method tries MemoryCache, then an APK mipmap resource for local, then the
 * room head decoration stream for remote.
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

public class RoomHeadDecorFramesAnim extends BitmapFramesAnim<HeadDecorAnimData.HeadDecorFrame> implements BitmapFramesAnim.BitmapFramesAnimListener {

    private static final String TAG = "RoomHeadDecorFramesAnim";

    public RoomHeadDecorFramesAnim(ImageView imageView) {
        super(imageView);
        // If another listener replaces this one, onStop no longer starts mNext.
        setListener(this);
    }

    /**
     * Must not form a cycle, or stopAll and releaseAll recurse without end.
     */
    private RoomHeadDecorFramesAnim mNext;

    public void setNext(RoomHeadDecorFramesAnim next) {
        this.mNext = next;
    }

    @Override
    protected Bitmap onFrameToBitmap(Context context, HeadDecorAnimData.HeadDecorFrame customFrame) {
        Bitmap bitmap = null;
        if (customFrame != null) {
            final String key = customFrame.local;
            // Example: local "a" gives cacheKey "a"; an empty local with remote "b" gives "b".
            final String cacheKey = TextUtils.isEmpty(key) ? customFrame.remote : key;
            bitmap = MemoryCache.getInstance().getBitmapFromMemory(cacheKey);
            if (bitmap != null) {
                return bitmap;
            }
            if (!TextUtils.isEmpty(key)) {
                int resId = ApkResourceManager.GetApkMipMapResource(context, key);
                // 0 is taken as no resource, so the remote stream is tried next.
                if (resId != 0) {
                    bitmap = BitmapDecodeUtils.decodeBitmap(context, resId);
                    // Only reached with a non-empty key, which then equals cacheKey, so this entry
                    // matches the lookup above.
                    MemoryCache.getInstance().putBitmapToMemoryCache(key, bitmap);
                    return bitmap;
                }
            }
            final String remote = customFrame.remote;
            if (!TextUtils.isEmpty(remote)) {
                InputStream inputStream = null;
                try {
                    // A null stream or an empty remote leaves the result null. The stream is
                    // closed in finally, and a close failure is only printed.
                    inputStream = EffectsMainFestManager.GetRoomHeadDecorImageInputStream(remote);
                    if (inputStream != null) {
                        bitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                        // If local was set but not found as a resource, the entry goes under local
                        // rather than remote.
                        MemoryCache.getInstance().putBitmapToMemoryCache(cacheKey, bitmap);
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
        // Pausing here also pauses every later instance, including ones not yet started.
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
     * Each instance's stop() locks only that instance; the chain as a whole is not locked.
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

    @Override
    public void onStop() {
        // Reached only when the base run() runs out of frames, just before this instance releases,
        // so the chain plays one after another.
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
