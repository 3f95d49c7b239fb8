/*
 * Displays one emotion package item. Non-GIF items load through Picasso from a local file or else
 * from their URL. GIF items play only from a local file through a GifDrawable. While attached, the
 * view follows GameActivityEvent to start or stop the GIF on "onResume" and "onPause". The
 * subscription and any pending handler posts are cleared on detach and in release.
 */
package com.cybemex.lib_common.emotion

import android.content.Context
import android.util.AttributeSet

import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.RxToolKit
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.event.ActivityEvent
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager
import com.cybemex.lib_common.old.model.emotion.EmotionPackage
import com.cybemex.lib_tools.view.LImageView

import pl.droidsonroids.gif.GifDrawable

class EmotionGifImageView : LImageView {
    companion object {
        const val TAG = "EmotionGifImageView"

        val MAX_WIDTH = ScreenUtils.dip2px(200f)
        val MIN_WIDTH = ScreenUtils.dip2px(60f)
    }

    private var mShowingItem: EmotionPackage.EmotionPackageItem? = null
    /**
     * This is a per-instance RxToolKit key, so each view registers and unregisters its own
     * subscription.
     */
    private var mKey = hashCode().toString()
    private var mGifDrawable: GifDrawable? = null
    private var mLaterHandler = SafeHandler()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adjustViewBounds = true
        // MIN_WIDTH is used as both the minimum width and the minimum height.
        minimumWidth = MIN_WIDTH
        minimumHeight = MIN_WIDTH
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PLog.i(EmotionGifImageView.TAG, "onAttachedToWindow")
        // Registration happens on every attach because detach unregisters the key. Lifecycle
        // actions are posted through mLaterHandler, so clearing its queue cancels any that are
        // still pending.
        RxToolKit.Build(mKey, ActivityEvent.GameActivityEvent::class.java).action {
            mLaterHandler.post {
                when (it.event) {
                    "onResume" -> mGifDrawable?.start()
                    "onPause" -> mGifDrawable?.stop()
                }
            }
        }.register()
    }

    fun show(emojiPackageItem: EmotionPackage.EmotionPackageItem?) {
        if (emojiPackageItem == null) {
            return
        }

        PLog.i(EmotionGifImageView.TAG, "curShowTypeIs${mShowingItem?.child_type}")
        // Dropping queued start or stop posts keeps an older lifecycle action from acting on the
        // drawable this call is about to replace.
        mLaterHandler.removeCallbacksAndMessages(null)

        mShowingItem = emojiPackageItem
        try {
            val emotionFile = EmotionPackageManager.INSTANCE.getEmotionFile(emojiPackageItem)
            // The GIF path depends only on the name: "smile.gif" takes the GifDrawable branch,
            // while "smile.png" or a null name goes to Picasso at 200 by 200.
            if (emojiPackageItem.child_resource_name == null || !emojiPackageItem.child_resource_name.contains(".gif")) {
                if (emotionFile != null && emotionFile.exists()) {
                    PicassoUtils.loadImage(this.context, emotionFile, this, 200, 200)
                } else {
                    PicassoUtils.loadImage(this.context, emojiPackageItem.child_resource_url, this, 200, 200)
                }
            } else {
                if (emotionFile != null && emotionFile.exists()) {
                    // The old GIF is recycled only after the new one is set, so the view never
                    // holds a recycled drawable.
                    val previousGif = mGifDrawable
                    mGifDrawable = GifDrawable(emotionFile)
                    // A loop count of 0 makes the GIF repeat indefinitely.
                    mGifDrawable!!.loopCount = 0
                    setImageDrawable(mGifDrawable)
                    previousGif?.recycle()
                } else {
                    // A GIF without a local file has no URL fallback; the image is just cleared.
                    setImageDrawable(null)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure, such as the GIF file failing to decode, leaves the view empty rather
            // than showing a stale image.
            e.printStackTrace()
            setImageDrawable(null)
        }

    }

    fun release() {
        // The drawable is detached before it is recycled, so nothing draws a recycled GIF.
        setImageDrawable(null)
        mGifDrawable?.recycle()
        RxToolKit.UnRegister(mKey)
        mLaterHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering stops lifecycle events from reaching a view that is no longer on screen.
        RxToolKit.UnRegister(mKey)
        PLog.i(EmotionGifImageView.TAG, "onDetachedFromWindow")
        mLaterHandler.removeCallbacksAndMessages(null)
    }
}
