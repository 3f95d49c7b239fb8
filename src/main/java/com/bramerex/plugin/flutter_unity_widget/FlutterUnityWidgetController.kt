package com.bramerex.plugin.flutter_unity_widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Moves the shared Unity view between its home container on the main screen and the screens that
 * show it in front (rooms, MV recording). The newest controller is the one callers reach through
 * getIns().
 */
class FlutterUnityWidgetController(activity: Activity, private val homeContainer: ViewGroup) {

    companion object {
        @JvmField
        var ins: FlutterUnityWidgetController? = null

        fun getIns(): FlutterUnityWidgetController? = ins
    }

    init {
        UnityPlayerUtils.createPlayer(activity)
        ins = this
        reAddView()
    }

    private fun unityView(): View? = UnityPlayerUtils.unityPlayer?.view

    /**
     * Takes the Unity view out of wherever it is and puts it into container, filling it.
     */
    fun addUnityViewToForeground(container: ViewGroup?) {
        val view = unityView() ?: return
        if (container == null) return
        removeUnityViewFromParent()
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.bringToFront()
    }

    fun removeUnityViewFromParent() {
        val view = unityView() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Detaches the Unity view before a room takes it.
     */
    fun detachView2() {
        removeUnityViewFromParent()
    }

    /**
     * Puts the Unity view back into the main screen's container.
     */
    fun reAddView() {
        val view = unityView() ?: return
        if (view.parent === homeContainer) return
        removeUnityViewFromParent()
        homeContainer.addView(view, FrameLayout.LayoutParams(view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Sets the Unity view's width and height: MATCH_PARENT (-1) shows it in full, a size of 1
     * keeps it alive but out of sight.
     */
    fun changeSurfaceLayoutParams(size: Int) {
        val view = unityView() ?: return
        val params = view.layoutParams ?: FrameLayout.LayoutParams(size, size)
        params.width = size
        params.height = size
        view.layoutParams = params
    }
}
