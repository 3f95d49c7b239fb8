/*
 * Holds shared UI and user-state helpers as top-level functions: default avatar lookup, finding
 * the Activity behind a Context, and sizing and styling dialog windows. It also loads web pages
 * with decorated headers and syncs the signed-in user's VIP level from room data. The
 * width-setting dialog helpers share MAX_DIALOG_WIDTH, so their dialogs are capped at 320dp.
 * Mutable global values for the shown role and the sound language sit at the end.
 */
package com.cybemex.lib_common.old

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import java.util.Random

/**
 * 对用户资料进行处理
 * @see getDefaultUserHead
 */
fun getDefaultUserHead(): Int {
    // All three overloads return R.mipmap.default_head, whatever sex value is passed.
    return getDefaultUserHead(-1)
}

fun getDefaultUserHead(sex: Int): Int {
    return R.mipmap.default_head
}

fun getDefaultUserHead(sex: String): Int {
    return R.mipmap.default_head
}

/**
 * 默认头像 (the same as getDefaultUserHead())
 */
val defaultUserHead: Int
    @JvmName("defaultUserHead") get() = getDefaultUserHead()

/**
 * 获取Activity 信息
 */
fun turnContextIntoActivity(context: Context?): Activity? {
    if (context == null) return null
    var mContext = context
    // Walks down the wrapper chain through baseContext until an Activity turns up. A Context that
    // is not a ContextWrapper ends the loop with null.
    while (mContext is ContextWrapper) {
        if (mContext is Activity) {
            return mContext
        }
        mContext = mContext.baseContext
    }
    return null
}

/**
 * 对Dialog 进行UI修改
 */

fun decorateDialog(dialogWindow: Window?) {
    if (dialogWindow == null) {
        return
    }
    try {
        val attributes = dialogWindow.attributes
        // Width is capped at 320dp, otherwise it is 85% of the screen, and height is left alone.
        // On a 600px screen at density 2 the cap is 640px, so the width becomes 510px. At 1080px
        // and density 3 the 960px cap wins.
        if (ScreenUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
            attributes.width = MAX_DIALOG_WIDTH
        } else {
            attributes.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()
        }
        dialogWindow.attributes = attributes
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same width rule as the Window version, but it only changes the LayoutParams object; the caller
 * still has to apply it to a view.
 */
fun decorateDialog(layoutParams: ViewGroup.LayoutParams?) {
    if (layoutParams == null) {
        return
    }
    if (ScreenUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
        layoutParams.width = MAX_DIALOG_WIDTH
    } else {
        layoutParams.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()
    }
}

/**
 * Top-level properties are set when the file class loads, so this value is ready before any
 * function above runs, even though it is declared after them.
 */
private val MAX_DIALOG_WIDTH = ScreenUtils.dip2px(320f)

/**
 * 对dialog 的大小进行修改
 * @param window
 * @param width
 * @param height
 */
fun decorateDialog(window: Window?, width: Int, height: Int) {
    if (window == null) {
        return
    }
    try {
        val attributes = window.attributes
        attributes.width = width
        attributes.height = height
        window.attributes = attributes
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * 执行动画进出，而不是左右滑动
 */
fun decorateWindowAlphAnimation(window: Window?) {
    if (window == null) {
        return
    }
    try {
        // statusBarColor exists only from API 21 (LOLLIPOP), hence the check. The transparent
        // background stops a solid window colour from showing during the alpha animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        window.setWindowAnimations(R.style.ActivityAlphaAnimation)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun webViewLoadUrl(webView: WebView?, url: String?) {
    // A null or blank URL loads nothing. A null webView is skipped only after the header map has
    // been built.
    if (url == null || url.isBlank()) {
        return
    }
    val map: MutableMap<String, String> = hashMapOf()
    if (GlobalDecorateManager.getHeaderDecorate() != null) {
        GlobalDecorateManager.getHeaderDecorate().decorateWebViewHeader(map)
    }
    webView?.loadUrl(url, map)
}

/**
 * 更新用户的数据
 */
fun refreshUserDataInRoom(item: EnterRoomResult.EnterRoomUserItem?) {
    if (item == null) {
        return
    }
    // Only the signed-in user's entry updates global state. An active VIP stores its level, an
    // inactive one stores -1, and any exception is printed and ignored.
    if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
        try {
            if (item.vipInfo.active) {
                GlobalUserState.getGlobalState().setVipLevel(item.vipInfo.lvl)
            } else {
                GlobalUserState.getGlobalState().setVipLevel(-1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

const val SOUND_VI = "SOUND_VI"
const val SOUND_IN = "SOUND_IN"
const val SOUND_EN = "SOUND_EN"
const val SOUND_TH = "SOUND_TH"

const val SOUND_MLXY_MALE = "SOUND_MLXY_MALE"
const val SOUND_MLXY_FEMALE = "SOUND_MLXY_FEMALE"
const val SOUND_MLXY = "SOUND_MLXY"
private val random: Random = Random()

/**
 * 显示的角色
 */
var show_role: String = ""

/**
 * 当前语言的值
 */
var werewolfBackGround: String = SOUND_EN
