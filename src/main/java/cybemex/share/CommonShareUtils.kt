/*
 * Renders views into bitmaps for sharing. screenBitmapShare draws a view into a bitmap and can
 * append a bottom bar. The bar is inflated from a layout and filled from the share data: title,
 * content, colour and a QR code of the link. An optional decor image can also be placed over the
 * capture. captureWebView draws a WebView at its full measured content size. Any throwable makes
 * either method return null instead of a bitmap.
 */
package cybemex.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.R
import com.garteria.PLog
import com.garteria.view.ScreenUtils
import com.garteria.view.ZXingUtils

import cybemex.project.common.share.PublicShareCase

object CommonShareUtils {
    /**
     * Returns fixed sample data. The zh_TW fields copy the default title and content, so both
     * locales show the same text.
     */
    fun getScreenShareBeanTest(): PublicShareCase.ShareBean.ScreenShare {
        val response = PublicShareCase.ShareBean.ScreenShare()
        response.color = "#222222"
        response.content = "This is Test \n This is Test This is Test This is Test This is Test "
        response.title = "Test Title"

        response.content_zh_TW = response.content
        response.title_zh_TW = response.title
        return response
    }

    fun screenBitmapShare(view: View?, shareData: PublicShareCase.ShareBean.ScreenShare?): Bitmap? {
        // Keeps the bottom bar and passes decorViewHeight 0. Because the decor check is >= 0, a
        // decor image of zero height is still added.
        return screenBitmapShare(view, shareData, true, 0, 0)
    }

    fun screenBitmapShare(view: View?, shareData: PublicShareCase.ShareBean.ScreenShare?, isNeedBottomShare: Boolean, decorViewHeight: Int, decorViewY: Int): Bitmap? {
        view ?: return null
        shareData ?: return null
        return try {
            val width = view.width
            val height = view.height
            // The view must already be laid out. A zero width or height makes createBitmap throw,
            // and the catch below then returns null.
            val screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
            view.draw(Canvas(screenBitmap))

            if (!isNeedBottomShare) {
                return screenBitmap
            }

            // bottom share bar is 220/1334 of the captured view's height
            val shareBottomHeight = height * 220 / 1334
            val layoutHeight = shareBottomHeight + height

            val shareContainerView = View.inflate(view.context, R.layout.layout_share_view_base_share, null) as LinearLayout

            val shareContainerParent = shareContainerView.findViewById<FrameLayout>(R.id.id_share_container_parent)

            val shareContainer = shareContainerView.findViewById<ImageView>(R.id.id_share_container)

            val shareBottomView = shareContainerView.findViewById<View>(R.id.id_share_bottom)

            val shareTitle = shareContainerView.findViewById<TextView>(R.id.title)

            val shareContent = shareContainerView.findViewById<TextView>(R.id.content)

            val qrCode = shareContainerView.findViewById<View>(R.id.qr_code) as ImageView

            // The QR image is a 70dp square. If it comes back null, the ImageView keeps whatever
            // the layout set.
            val qrBitmap = ZXingUtils.createQRImage(shareData.link, ScreenUtils.dip2px(70f), ScreenUtils.dip2px(70f))

            qrBitmap?.let {
                qrCode.setImageBitmap(qrBitmap)
            }

            try {
                shareTitle.setTextColor(Color.parseColor(shareData.color))
                shareContent.setTextColor(Color.parseColor(shareData.color))
            } catch (ex: Exception) {
                // an unparsable colour keeps the layout's default text colour
            }

            shareTitle.text = shareData.localeTitle
            shareContent.text = shareData.localeContent

            shareContainerView.layoutParams = LinearLayout.LayoutParams(width, layoutHeight)
            shareContainerParent.layoutParams = LinearLayout.LayoutParams(width, height)

            // A negative decorViewHeight skips the decor image. Otherwise the image spans the full
            // width and sits 20dp above decorViewY.
            if (decorViewHeight >= 0) {
                val decorView = ImageView(shareContainerView.context)
                decorView.layoutParams = FrameLayout.LayoutParams(width, decorViewHeight)
                decorView.x = 0f
                decorView.y = decorViewY.toFloat() - ScreenUtils.dip2px(20f)
                decorView.scaleType = ImageView.ScaleType.FIT_XY
                decorView.setImageResource(R.drawable.ico_share_decor_view)
                shareContainerParent.addView(decorView)
            }

            shareContainer.setImageBitmap(screenBitmap)

            shareContainer.layoutParams = FrameLayout.LayoutParams(width, height)

            shareBottomView.layoutParams = LinearLayout.LayoutParams(width, shareBottomHeight)

            // The inflated layout is never attached to a window, so it is measured and laid out by
            // hand. Without this step it would have no size when drawn.
            shareContainerView.measure(width, layoutHeight)
            shareContainerView.layout(0, 0, width, layoutHeight)

            val bitmap = Bitmap.createBitmap(width, layoutHeight, Bitmap.Config.ARGB_4444)
            shareContainerView.draw(Canvas(bitmap))
            // The screenshot is detached from the ImageView and recycled. The caller owns only the
            // combined bitmap that is returned.
            shareContainer.setImageBitmap(null)
            screenBitmap.recycle()
            bitmap
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }

    fun captureWebView(webView: WebView): Bitmap? {
        return try {
            // UNSPECIFIED in both directions lets the WebView report its full content size. The
            // bitmap is then made at that size in RGB_565, which has no alpha.
            webView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED))
            webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
            webView.isDrawingCacheEnabled = true
            webView.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(webView.measuredWidth, webView.measuredHeight, Bitmap.Config.RGB_565)
            webView.draw(Canvas(bitmap))
            bitmap
        } catch (t: Throwable) {
            t.printStackTrace()
            PLog.e("CommonShareUtils", "captureWebView error, error is " + t.message)
            null
        }
    }
}
