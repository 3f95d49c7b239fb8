/*
 * Decodes a bitmap from a resource id or from a stream at its stored pixel size in ARGB_8888. Any
 * failure, OutOfMemoryError included, is printed and turned into a null result.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes frames and decorations at their stored size; returns null when decoding fails.
 */
public class BitmapDecodeUtils {

    /**
     * inScaled false stops resources from being scaled by screen density, so the bitmap keeps its
     * stored size. A fresh Options object is built for every call.
     */
    private static BitmapFactory.Options options() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId, options());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stream is not closed here.
     */
    public static Bitmap decodeBitmap(Context context, InputStream inputStream) {
        try {
            return BitmapFactory.decodeStream(inputStream, null, options());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
