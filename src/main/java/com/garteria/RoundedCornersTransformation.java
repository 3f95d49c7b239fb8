/*
 * Draws the source through a shader into a rounded rectangle on a new bitmap of the same size,
 * leaving the margin band and the cut corners transparent. All four corners are rounded;
 * mCornerType only feeds the cache key.
 */
package com.garteria;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the corners with the given radius (px), inset by margin (px).
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Example: a 100×80 source with margin 4 fills RectF(4, 4, 96, 76), using mRadius as the
        // corner radius.
        canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key differs for each radius, margin and corner type, so Picasso caches them apart. A
        // null corner type makes this call throw.
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType.name() + ")";
    }
}
