package com.cybemex.lib_common.old.effect.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Glide's GIF decoder with a provider that allocates plain bitmaps and buffers, so it can be
 * created without a Glide pool: read(bytes), then getFrameCount, getDelay(i) and
 * advance/getNextFrame.
 */
public class GifDecoder extends StandardGifDecoder {

    public GifDecoder() {
        super(new SimpleBitmapProvider());
    }

    private static class SimpleBitmapProvider implements BitmapProvider {

        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
