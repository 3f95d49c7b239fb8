/*
 * Shared top-level helpers for UI and user-state tweaks: default avatars, syncing the signed-in
 * user's in-room data, unwrapping a Context to its Activity, sizing and styling dialog windows,
 * loading web pages with extra headers, and styling back and arrow text views. Each helper takes
 * nullable input and does nothing, or returns null, when given null. The dialog-width helpers
 * share one width cap. The werewolf background and role strings are mutable globals that any
 * caller can read or reassign.
 */
package cybemex.project

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.R
import com.garteria.RxToolKit
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.event.SmallWindowEvent
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.GlobalDecorateManager

import java.util.HashMap
import java.util.Random

/***
 * 定制化方案
 */
private val random = Random()

//弹窗的最大宽度
private val MAX_DIALOG_WIDTH = ScreenUtils.dip2px(320.0f)

/**
 * Returns the same default head drawable whatever sex string is passed.
 */
fun getDefaultUserHead(sex: String?): Int {
    return R.mipmap.default_head
}

@JvmOverloads
fun getDefaultUserHead(sex: Int = -1): Int {
    return R.mipmap.default_head
}

/**
 * Applies one room user's data to global state: a master's avatar is broadcast as a small-window
 * head change, and if the entry is the signed-in user, their VIP level is stored.
 */
fun refreshUserDataInRoom(item: EnterRoomResult.EnterRoomUserItem?) {
    if (item != null) {
        if (item.is_master) {
            RxToolKit.Emit(SmallWindowEvent.NotifySWChangeHead(item.avatar))
        }
        if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
            // Any exception while reading vipInfo is printed and swallowed, which leaves the
            // stored VIP level unchanged.
            try {
                if (item.vipInfo.active) {
                    GlobalUserState.getGlobalState().setVipLevel(item.vipInfo.lvl)
                } else {
                    // An inactive VIP stores -1 instead of the listed level.
                    GlobalUserState.getGlobalState().setVipLevel(-1)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}

//context 转化成FragmentActivty
fun Context?.turnContextIntoFragmentActivity(): FragmentActivity? {
    if (this == null) return null
    var context = this
    // Activity is itself a ContextWrapper, so each step checks for the target before following
    // baseContext; for example, a theme wrapper around a FragmentActivity is unwrapped in one
    // step. The loop ends with null once it reaches a context that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        } else {
            context = context.baseContext
        }
    }
    return null
}

//context 转化成Activity
fun Context?.turnContextIntoActivity(): Activity? {
    if (this == null) return null
    var context = this
    // This is the same unwrapping as above, but any Activity matches, not only a FragmentActivity.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        } else {
            context = context.baseContext
        }
    }
    return null
}

/**
 * Caps a dialog window's width; if the cap came to 960 px, a 1080 px screen would give 960 px,
 * while a 720 px screen would give 90 percent, 648 px.
 */
fun decorateDialog(dialogWindow: Window?) {
    if (dialogWindow != null) {
        try {
            val layoutParams = dialogWindow.attributes
            if (ScreenUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
                layoutParams.width = MAX_DIALOG_WIDTH
            } else {
                layoutParams.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            }
            // Reassigning attributes is what makes the window apply the new width.
            dialogWindow.attributes = layoutParams
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Uses the same cap but falls back to 85 percent of the screen width, and it only mutates the
 * params, so the caller must apply them.
 */
fun decorateDialog(layoutParams: ViewGroup.LayoutParams?) {
    if (layoutParams != null) {
        if (ScreenUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
            layoutParams.width = MAX_DIALOG_WIDTH
        } else {
            layoutParams.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()
        }
    }
}

/**
 * Sets the exact width and height, in pixels or layout constants such as MATCH_PARENT, and prints
 * and ignores any failure.
 */
fun decorateDialog(window: Window?, width: Int, height: Int) {
    if (window != null) {
        try {
            val layoutParams = window.attributes
            layoutParams.width = width
            layoutParams.height = height
            window.attributes = layoutParams
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Makes the status bar and background transparent and sets the alpha animation style;
 * statusBarColor exists only from Lollipop on, and 0 is a fully transparent ARGB colour.
 */
fun decorateWindowAlphAnimation(window: Window?) {
    if (window != null) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = 0
            }
            window.setWindowAnimations(R.style.ActivityAlphaAnimation)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Null or blank URLs are skipped; otherwise the registered header decorator, if any, fills the map
 * before loading, and a null webView loads nothing.
 */
fun webViewLoadUrl(webView: WebView?, url: String?) {
    if (url.isNullOrBlank()) {
        return
    }
    val header = HashMap<String, String>()
    if (GlobalDecorateManager.headerDecorate != null) {
        GlobalDecorateManager.headerDecorate?.decorateWebViewHeader(header)
    }
    webView?.loadUrl(url, header)
}

fun decorateBackLeft(textView: TextView?) {
    if (textView != null) {
        // The typeface is loaded from assets on every call, and the text is then drawn with that
        // font.
        val iconfont = Typeface.createFromAsset(textView.context.assets, "fonts/iconfont.ttf")
        textView.typeface = iconfont
        textView.text = textView.context.getString(R.string.string_common_back_left)
    }
}

/**
 * Same as decorateBackLeft, but sets the right-arrow string.
 */
fun decorateBackRight(textView: TextView?) {
    if (textView != null) {
        val iconfont = Typeface.createFromAsset(textView.context.assets, "fonts/iconfont.ttf")
        textView.typeface = iconfont
        textView.text = textView.context.getString(R.string.string_common_arrow_right)
    }
}

//偏好狼人杀主题
//Cantonese 粤语版
//classic 经典
//female 女性
//male 男性
val WEREWOLF_BACKGROUND_CANTONESE: String = "cantonese"
val WEREWOLF_BACKGROUND_CLASSIC: String = "classic"
val WEREWOLF_BACKGROUND_FEMALE: String = "female"
val WEREWOLF_BACKGROUND_MALE: String = "male"

/**
 * A mutable global preference that defaults to classic; nothing here limits it to the four
 * constants above.
 */
var werewolfBackGround: String = WEREWOLF_BACKGROUND_CLASSIC

/**
 * A mutable global role string that starts empty.
 */
var show_role: String = ""
