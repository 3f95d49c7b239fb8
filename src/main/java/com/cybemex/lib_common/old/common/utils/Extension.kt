/*
 * Helper extensions that launch coroutines on GlobalScope with error logging and an optional error
 * callback, throttle view clicks through a ClickProtector, place a dp-sized drawable on one side
 * of a TextView, parse strings to Float with empty treated as zero, and run a block with all
 * throwables swallowed.
 */
package com.cybemex.lib_common.old.common.utils

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.garteria.view.ScreenUtils
import com.mirezo.ClickProtector

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The coroutine runs on GlobalScope, so it is tied to no lifecycle and only the returned Job can
 * cancel it; the context defaults to the Main dispatcher.
 */
fun launch(
    block: suspend CoroutineScope.() -> Unit,
    error: ((Exception) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main
): Job {
    // Because the block's Exceptions are caught below, this handler only logs throwables that
    // still escape, such as non-Exception Errors or anything thrown by the error callback.
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.message?.let {
                Log.e("==>coroutineException", it)
            }
        }
    }
    return GlobalScope.launch(context + handler) {
        try {
            block()
        } catch (e: Exception) {
            e.message?.let {
                Log.e("==>coroutineError", it)
            }
            // The callback runs inside the same coroutine, on the given context.
            error?.invoke(e)
        }
    }
}

/**
 * The listener is wrapped in a ClickProtector with a ClickTimeIntercept of 500, so clicks that the
 * intercept rejects never reach it, and any earlier listener is replaced.
 */
fun View.setOnClickListenerWithProtector(listener: View.OnClickListener) {
    val protector = object : ClickProtector() {
        override fun onClickWithProtector(v: View) {
            listener.onClick(v)
        }
    }
    protector.addIntercept(ClickProtector.ClickTimeIntercept(500))
    this.setOnClickListener(protector)
}

/**
 * The lambda is crossinline because it is called from inside the anonymous ClickProtector object
 * rather than directly.
 */
inline fun View.setOnClickListenerWithProtector(crossinline listener: () -> Unit) {
    val protector = object : ClickProtector() {
        override fun onClickWithProtector(v: View) {
            listener()
        }
    }
    protector.addIntercept(ClickProtector.ClickTimeIntercept(500))
    this.setOnClickListener(protector)
}


fun TextView.setTextDrawable(
    drawableRes: Int,
    region: Int,
    drawableWidthDp: Int,
    drawableHeightDp: Int
) {
    // setCompoundDrawables uses these explicit bounds rather than intrinsic ones, and the other
    // three sides are cleared. A region other than 0, 1, 2 or 4 leaves the TextView unchanged.
    val drawable = this.context.resources.getDrawable(drawableRes)
    drawable.setBounds(
        0,
        0,
        ScreenUtils.dip2px(drawableWidthDp),
        ScreenUtils.dip2px(drawableHeightDp)
    );
    // region: 0 top, 1 bottom, 2 left, 4 right
    when (region) {
        2 -> {
            this.setCompoundDrawables(drawable, null, null, null)
        }
        0 -> {
            this.setCompoundDrawables(null, drawable, null, null)
        }
        4 -> {
            this.setCompoundDrawables(null, null, drawable, null)
        }
        1 -> {
            this.setCompoundDrawables(null, null, null, drawable)
        }
    }
}

/**
 * An empty string gives 0f, "3" gives 3.0f, and non-numeric text such as "abc" throws
 * NumberFormatException.
 */
fun String.toSafeFloat(): Float {
    return if (TextUtils.isEmpty(this)) {
        0f
    } else {
        this.toFloat()
    }
}

/**
 * The block's result R is discarded, and every Throwable, Errors included, is printed and
 * swallowed.
 */
inline fun <T, R> T.doWithTry(block: T.() -> R) {
    try {
        this.block()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
