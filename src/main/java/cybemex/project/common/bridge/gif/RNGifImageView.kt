/*
 * Shows an animated GIF in an ImageView, loading it from a local path or, for a URL, through
 * EmotionPackageManager's GIF cache. Each load recycles the current GifDrawable, creates a new
 * one, makes this view its Transform and sets it as the image. As the Transform, the view gets the
 * drawable's bounds in onBoundsChange and draws each frame itself in onDraw, stretched to those
 * bounds. Loads and start/stop requests are posted through a SafeHandler, and detaching from the
 * window releases the handler and the drawable.
 */
package cybemex.project.common.bridge.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.cybemex.lib_common.flutter.Arguments
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager
import cybemex.project.common.utils.SafeHandler
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.transforms.Transform
import java.io.File
import java.util.ArrayList

class RNGifImageView : AppCompatImageView, Transform {

    private var mGifDrawable: GifDrawable? = null;

    /**
     * Destination rectangle for frames, kept equal to the drawable bounds; for example, bounds
     * (0,0,200,100) stretch a 50x50 frame to 200x100 whatever its aspect ratio.
     */
    private val mDstRectF = RectF()

    private var firstFrame = false

    private var mSafeHandler = SafeHandler()

    private var mHistroy = ArrayList<File>();

    init {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Called by the GifDrawable when its bounds change; a null Rect leaves the previous
     * destination in place.
     */
    override fun onBoundsChange(bounds: Rect?) {
        bounds?.let {
            mDstRectF.set(bounds)
        }
    }

    /**
     * Draws the whole frame buffer (null source rect) scaled into mDstRectF, so until
     * onBoundsChange has run the rect is empty and nothing visible is drawn; firstFrame flips only
     * once per view instance.
     */
    override fun onDraw(canvas: Canvas, paint: Paint, buffer: Bitmap) {
        canvas.drawBitmap(buffer, null, mDstRectF, paint)
        if (!firstFrame) {
            firstFrame = true
            Arguments.createMap()
        }
    }

    /**
     * Loads a GIF from a local path on the handler; a null path or a missing file keeps the
     * current drawable, and a failing decode is caught and only printed. Unlike loadUrl it does
     * not call start().
     */
    fun loadFile(file: String?) {
        mSafeHandler.postSafely() {
            try {
                file?.let {
                    val createFile = File(it)
                    if (createFile.exists()) {
                        mGifDrawable?.recycle()
                        mGifDrawable = GifDrawable(createFile)
                        mGifDrawable?.setTransform(this)
                        setImageDrawable(mGifDrawable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        };
    }

    /**
     * Asks the cache for the file behind url and, once the callback delivers an existing file,
     * swaps drawables on the handler and starts playback; a null url or a null or missing file
     * changes nothing.
     */
    fun loadUrl(url: String?) {
        url?.let {
            EmotionPackageManager.INSTANCE.getFileFromGifCache(url) { file ->
                mSafeHandler.postSafely() {
                    if (file != null && file.exists()) {
                        mGifDrawable?.recycle()
                        mGifDrawable = GifDrawable(file)
                        mGifDrawable?.setTransform(this)
                        setImageDrawable(mGifDrawable)
                        mGifDrawable?.start();
                    }
                }
            }
        };
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable != null) {
            if (drawable is GifDrawable) {
                // Clearing first makes ImageView re-apply the drawable even when the same instance
                // is passed again, since ImageView ignores a call that passes its current
                // drawable.
                super.setImageDrawable(null);
                super.setImageDrawable(drawable);
            } else {
                super.setImageDrawable(drawable);
            }
        } else {
            super.setImageDrawable(drawable);
        }
    }

    fun start() {
        mSafeHandler.postSafely() {
            mGifDrawable?.start()
        };
    }

    fun stop() {
        mSafeHandler.postSafely() {
            mGifDrawable?.stop()
        };
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Releases the handler first, then recycles the drawable and clears the image.
     */
    fun release() {
        mSafeHandler.release()
        mGifDrawable?.recycle()
        setImageDrawable(null)
    }

}
