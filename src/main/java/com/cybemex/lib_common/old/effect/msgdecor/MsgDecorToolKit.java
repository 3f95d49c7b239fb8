/*
 * Applies a message box decoration to a view: it sets the text colour, then builds a
 * NinePatchDrawable background from a bitmap and the resource's chunk. The bitmap comes from the
 * shared cache keyed by the local name, else from a bundled mipmap with that name, else from a
 * stream fetched by the remote name. A newly built bitmap is then cached. The method returns true
 * only when a background was set.
 */
package com.cybemex.lib_common.old.effect.msgdecor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garteria.PLog;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.ninepatch.NinePatchChunk;

import java.io.IOException;
import java.io.InputStream;

public class MsgDecorToolKit {

    private static final String TAG = "MsgDecorToolKit";

    public static boolean setNinePatchForViewBackGround(View bgView, TextView textView, MsgDecorManiFest.MsgDecorManiFestItemResource resource) {

        if (resource == null) return false;
        // Centring is applied even when the method later returns false.
        textView.setGravity(Gravity.CENTER);
        final Resources resources = bgView.getResources();
        final String textColor = resource.textColor;
        try {
            // A malformed colour string only skips the colour; the background is still attempted.
            if (!TextUtils.isEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            final String local = resource.local;
            if (TextUtils.isEmpty(local)) return false;
            final long begin = System.currentTimeMillis();
            final String remote = resource.remote;
            final byte[] chunk = resource.chunk;
            // On a cache hit the chunk is still checked; an invalid chunk logs and returns false
            // without trying the other sources.
            final Bitmap cache = EffectsMainFestManager.GetDrawableFromCache(local);
            if (cache != null) {
                if (NinePatch.isNinePatchChunk(chunk)) {
                    final Rect rect = NinePatchChunk.deserialize(chunk).mPaddings;
                    bgView.setBackground(new NinePatchDrawable(resources, cache, chunk, rect, null));
                    PLog.i(TAG, "fill bg use cache");
                    return true;
                }

            } else {
                // Without a chunk no drawable can be built, so no bitmap is loaded.
                if (chunk == null) {
                    return false;
                }
                // A non-zero id means the local name exists as a bundled mipmap, which is used
                // before the remote stream.
                int resId = ApkResourceManager.GetApkMipMapResource(local);
                Bitmap bitmap = null;
                if (resId != 0) {
                    bitmap = BitmapFactory.decodeResource(resources, resId);
                } else {
                    final InputStream inputStream = EffectsManager.GetMsgDecorInputStream(remote);
                    if (inputStream == null) {
                        return false;
                    }
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The source density is fixed at 480; the screen density comes from the
                        // view's display metrics.
                        options.inDensity = 480;
                        options.inScreenDensity = bgView.getResources().getDisplayMetrics().densityDpi;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (NinePatch.isNinePatchChunk(chunk)) {
                    final Rect rect = NinePatchChunk.deserialize(chunk).mPaddings;
                    final NinePatchDrawable drawable = new NinePatchDrawable(resources, bitmap, chunk, rect, null);
                    // The bitmap is cached only after the chunk validates, so later calls with the
                    // same local name take the cache path.
                    EffectsMainFestManager.PutIntoCache(local, bitmap);
                    bgView.setBackground(drawable);
                    PLog.i(TAG, "fill bg use new");
                    return true;
                }

            }
            // Reached only when the chunk failed isNinePatchChunk, in either branch.
            PLog.i(TAG, "fill bg cost " + (System.currentTimeMillis() - begin));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
