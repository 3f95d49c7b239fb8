/*
 * Keeps a list of open private-room activities so they can all be finished at once, and blurs
 * images for use as room backgrounds. Each BlurBackGround overload loads a bitmap through
 * PicassoUtils and passes it to BlurBitmap. It then posts setImageBitmap onto the given handler,
 * or onto the one from UIActuator when none is given. BlurBitmap tries a RenderScript intrinsic
 * blur first and falls back to GarteRia.BlurBitmapStackWay if anything in that path throws.
 * Nothing is set on the view when the load yields no bitmap or when both blur paths fail.
 */
package cybemex.project.voice.manager

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.widget.ImageView
import com.garteria.GarteRia
import com.garteria.PicassoUtils
import com.garteria.UIActuator

/**
 * 活动的控制
 * 后台模糊
 */
object VoiceRoomCommander {

    //用于管理私密房进入的房间数量
    object ActivityManager {
        /**
         * This list is shared across the process and holds strong references until
         * UnRegisterActivity or ReleaseActivities drops them.
         */
        private val mPrivateRoomActivities = mutableListOf<Activity>()
        fun RegisterActivity(activity: Activity) {
            // Registering the same activity twice keeps a single entry, so one UnRegisterActivity
            // call is enough to remove it.
            if (mPrivateRoomActivities.contains(activity)) {
                return
            }
            mPrivateRoomActivities.add(activity)
        }

        fun UnRegisterActivity(activity: Activity) {
            mPrivateRoomActivities.remove(activity)
        }

        fun ReleaseActivities() {
            // Finishes every registered activity and then empties the list, so a second call has
            // nothing to finish.
            mPrivateRoomActivities.forEach {
                it.finish()
            }
            mPrivateRoomActivities.clear()
        }
    }

    object BackGroundManager {
        /**
         * Blur radius used by the overloads that take a width and height; the other two overloads
         * pass the same value, 2F, as a literal.
         */
        val mBlurRadio = 2f
        /**
         * 模糊化背景
         * RenderScript 失败时改用堆栈方式
         */
        fun BlurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap? {
            // The blur result is copied back into this same bitmap, so on success the caller's
            // bitmap is changed in place and the returned reference is the input bitmap.
            var filterBitmap: Bitmap? = bitmap
            var rs: RenderScript? = null
            try {
                rs = RenderScript.create(context)
                val overlayAlloc = Allocation.createFromBitmap(rs, filterBitmap)
                val outAlloc = Allocation.createTyped(rs, overlayAlloc.type)
                val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                blurScript.setInput(overlayAlloc)
                // The intrinsic accepts radii above 0 and up to 25; a radius outside that range
                // throws here and sends control to the fallback.
                blurScript.setRadius(radius)
                blurScript.forEach(outAlloc)
                outAlloc.copyTo(filterBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback takes an integer radius, so any fraction is truncated; for example,
                // 2.7f becomes 2.
                val mRadius = radius.toInt()
                try {
                    filterBitmap = GarteRia.BlurBitmapStackWay(filterBitmap, mRadius, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Null means neither path produced a blur, and the BlurBackGround callers then
                    // leave the view unchanged.
                    filterBitmap = null
                }
            } finally {
                // Runs on both success and failure; rs is still null if RenderScript.create itself
                // threw.
                rs?.destroy()
            }

            return filterBitmap
        }

        fun BlurBackGround(url: String, view: ImageView?, handler: Handler?) {
            if (view == null) return
            // A missing view or an empty URL ends the call before any load starts.
            if (TextUtils.isEmpty(url)) return
            val curHandler: Handler = handler ?: UIActuator.getHandler()
            PicassoUtils.getImage(view.context, url) { bitmap ->
                var filterBitmap: Bitmap? = null
                if (bitmap != null)
                    filterBitmap = BlurBitmap(view.context, bitmap, 2F)
                if (filterBitmap != null) {
                    // The view is touched only inside the posted block, so setImageBitmap runs on
                    // the handler's thread.
                    curHandler.post {
                        view.setImageBitmap(filterBitmap)
                    }
                }
            }
        }

        fun BlurBackGround(resouceId: Int, view: ImageView?, handler: Handler?) {
            if (view == null) return
            // A resource id of -1 is treated as no image, and nothing is loaded.
            if (resouceId == -1) return
            val curHandler: Handler = handler ?: UIActuator.getHandler()
            PicassoUtils.getImage(view.context, resouceId) { bitmap ->
                var filterBitmap: Bitmap? = null
                if (bitmap != null)
                    filterBitmap = BlurBitmap(view.context, bitmap, 2F)
                if (filterBitmap != null) {
                    curHandler.post {
                        view.setImageBitmap(filterBitmap)
                    }
                }
            }
        }

        /**
         * Follows the same flow as the URL overload, but the load is given a target width and
         * height before blurring.
         */
        fun BlurBackGround(url: String, view: ImageView?, handler: Handler?, width: Int, height: Int) {
            if (view == null) return
            if (TextUtils.isEmpty(url)) return
            val curHandler: Handler = handler ?: UIActuator.getHandler()
            PicassoUtils.getImage(view.context, url, width, height) { bitmap ->
                var filterBitmap: Bitmap? = null
                if (bitmap != null)
                    filterBitmap = BlurBitmap(view.context, bitmap, mBlurRadio)
                if (filterBitmap != null) {
                    curHandler.post {
                        view.setImageBitmap(filterBitmap)
                    }
                }
            }
        }

        fun BlurBackGround(resouceId: Int, view: ImageView?, handler: Handler?, width: Int, height: Int) {
            if (view == null) return
            if (resouceId == -1) return
            val curHandler: Handler = handler ?: UIActuator.getHandler()
            PicassoUtils.getImage(view.context, resouceId, width, height) { bitmap ->
                var filterBitmap: Bitmap? = null
                if (bitmap != null)
                    filterBitmap = BlurBitmap(view.context, bitmap, mBlurRadio)
                if (filterBitmap != null) {
                    curHandler.post {
                        view.setImageBitmap(filterBitmap)
                    }
                }
            }
        }
    }
}
