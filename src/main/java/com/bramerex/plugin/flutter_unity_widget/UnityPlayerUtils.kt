package com.bramerex.plugin.flutter_unity_widget

import android.app.Activity
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one Unity player of the app, shared by the home screen and the rooms, and the hub that hands
 * the game's messages and scene loads to the registered listeners.
 */
class UnityPlayerUtils {

    companion object {

        @JvmField
        var unityPlayer: UnityPlayer? = null

        /**
         * Whether the home screen shows the Unity view at full size.
         */
        var viewStaggered = false

        private var unityLoaded = false

        private val listeners = CopyOnWriteArrayList<UnityEventListener>()

        /**
         * Makes the player once; later calls keep it.
         */
        fun createPlayer(activity: Activity): UnityPlayer {
            unityPlayer?.let { return it }
            val player = UnityPlayer(activity, object : IUnityPlayerLifecycleEvents {
                override fun onUnityPlayerUnloaded() {
                    unityLoaded = false
                }

                override fun onUnityPlayerQuitted() {
                    unityLoaded = false
                    unityPlayer = null
                }
            })
            unityPlayer = player
            unityLoaded = true
            return player
        }

        fun getUnityPlayer(): UnityPlayer? = unityPlayer

        fun getUnityLoaded(): Boolean = unityLoaded

        /**
         * Gives the player focus and lets it run, after it moved into a new screen.
         */
        fun focus() {
            unityPlayer?.apply {
                windowFocusChanged(true)
                requestFocus()
                resume()
            }
        }

        fun addUnityEventListener(listener: UnityEventListener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun removeUnityEventListener(listener: UnityEventListener) {
            listeners.remove(listener)
        }

        /**
         * Called by the game with each message it sends to Android.
         */
        @JvmStatic
        fun onUnityMessage(message: String) {
            listeners.forEach { it.onMessage(message) }
        }

        /**
         * Called by the game when a scene has loaded.
         */
        @JvmStatic
        fun onUnitySceneLoaded(sceneName: String, buildIndex: Int, isLoaded: Boolean, isValid: Boolean) {
            listeners.forEach { it.onSceneLoaded(sceneName, buildIndex, isLoaded, isValid) }
        }
    }
}
