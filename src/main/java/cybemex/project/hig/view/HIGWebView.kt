/*
 * A web view for a game that, when the current game type is listed in types, asks its parent not
 * to intercept touches inside a vertical band, so the page keeps those gestures. The band starts
 * 65dp from the top and is one screen width tall. setCurGameType must be called first for the
 * check to match.
 */
package cybemex.project.hig.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import com.garteria.PLog
import com.garteria.view.ScreenUtils

class HIGWebView: WebView {

    private var gameType: String? = null
    val types = arrayOf("GUESSDRAW")

    companion object {
        const val TAG = "HIGWebView"

        val topPointY = ScreenUtils.dip2px(65F)
        val bottomPointY = topPointY + ScreenUtils.getScreenWidth()
    }

    fun setCurGameType(gameType: String) {
        this.gameType = gameType
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        PLog.i(TAG,"onInterceptTouchEvent:action=${ev?.action}, x=${ev?.x},+y=${ev?.y}")
        if (needIntercept()) {
            // A null event counts as y = 0, which lies above the band, so it never triggers the
            // request.
            if (topPointY <= ev?.y ?: 0F && ev?.y ?: 0F <= bottomPointY) {
                PLog.i(TAG,"intercept:success")
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun needIntercept() : Boolean {
        return types.contains(gameType)
    }
}
