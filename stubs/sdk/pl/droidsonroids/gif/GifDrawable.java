// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (the real one decodes with
// its own native library). It shows the GIF's first frame, decoded by Android's BitmapFactory, and
// draws it with plain Android drawing; there is no animation, so it has one frame.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.transforms.Transform;

/**
 * Shows only the GIF's first frame, decoded by BitmapFactory and drawn into the bounds or through
 * a Transform; start and stop just flip a flag, unlike the library's GifDrawable, which animates.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Transform transform;
    private boolean running;
    private int loopCount;

    public GifDrawable(File file) throws IOException {
        this(BitmapFactory.decodeFile(file.getPath()), file.getPath());
    }

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        this(decode(assets, assetName), assetName);
    }

    private GifDrawable(Bitmap frame, String source) throws IOException {
        if (frame == null) {
            throw new IOException("cannot decode GIF: " + source);
        }
        this.frame = frame;
    }

    private static Bitmap decode(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public int getNumberOfFrames() {
        // Always 1 here, where the library reports the GIF's real frame count.
        return 1;
    }

    /** A copy of the frame at index; only index 0 exists. */
    public Bitmap seekToFrameAndGet(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("frame index " + index + ", frames: 1");
        }
        return frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Ignores the listener, where the library calls it after each loop.
     */
    public void addAnimationListener(AnimationListener listener) {
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
        if (transform != null) {
            transform.onBoundsChange(getBounds());
        }
    }

    public void recycle() {
        running = false;
        frame.recycle();
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame.isRecycled()) {
            return;
        }
        if (transform != null) {
            transform.onDraw(canvas, paint, frame);
        } else {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (transform != null) {
            transform.onBoundsChange(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
