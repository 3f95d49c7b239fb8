/*
 * Animates mic decoration frames, with no chaining. beforeFrameToBitmap returns null and
 * afterFrameToBitmap passes the bitmap through unchanged. So each new frame is loaded on the anim
 * pool by onFrameToBitmap and drawn as decoded. That method checks MemoryCache, then an APK mipmap
 * resource named by local, then a stream for remote from EffectsMainFestManager.
 */
package com.cybemex.lib_common.old.effect.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;

public class MicDecorFramesAnim extends BitmapFramesAnim<MicDecorAnimData.MicDecorFrame> {

    private static final String TAG = "MicDecorFramesAnim";

    public MicDecorFramesAnim(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected Bitmap onFrameToBitmap(Context context, MicDecorAnimData.MicDecorFrame customFrame) {
        Bitmap bitmap = null;
        if (customFrame != null) {
            final String key = customFrame.local;
            // Example: local "x" gives cacheKey "x"; an empty local with remote "y" gives "y".
            final String cacheKey = TextUtils.isEmpty(key) ? customFrame.remote : key;
            bitmap = MemoryCache.getInstance().getBitmapFromMemory(cacheKey);
            if (bitmap != null) {
                PLog.i(TAG, "onFrameToBitmap From MemoryCache");
                return bitmap;
            }
            if (!TextUtils.isEmpty(key)) {
                // A result of 0 is treated as no resource, and the code falls through to the
                // remote source.
                int resId = ApkResourceManager.GetApkMipMapResource(context, key);
                if (resId != 0) {
                    bitmap = BitmapDecodeUtils.decodeBitmap(context, resId);
                    // This branch runs only when key is non-empty, and then key equals cacheKey,
                    // so the store matches the lookup.
                    MemoryCache.getInstance().putBitmapToMemoryCache(key, bitmap);
                    PLog.i(TAG, "onFrameToBitmap From Res");
                    return bitmap;
                }
            }
            final String remote = customFrame.remote;
            if (!TextUtils.isEmpty(remote)) {
                InputStream inputStream = null;
                try {
                    // Stays null when remote is empty or no stream comes back. The stream is
                    // closed in finally, and an IOException on close is only printed.
                    inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remote);
                    if (inputStream != null) {
                        bitmap = BitmapDecodeUtils.decodeBitmap(context, inputStream);
                        // When local is set but its resource is missing, cacheKey is local.
                        // Example: local "x" not found, remote "y": the bitmap is cached under
                        // "x".
                        MemoryCache.getInstance().putBitmapToMemoryCache(cacheKey, bitmap);
                        PLog.i(TAG, "onFrameToBitmap From remote");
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
    protected Bitmap beforeFrameToBitmap(MicDecorAnimData.MicDecorFrame customFrame) {
        return null;
    }

    @Override
    protected Bitmap afterFrameToBitmap(MicDecorAnimData.MicDecorFrame customFrame, Bitmap bitmap) {
        return bitmap;
    }
}
