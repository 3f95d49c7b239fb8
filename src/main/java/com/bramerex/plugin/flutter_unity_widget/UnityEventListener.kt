package com.bramerex.plugin.flutter_unity_widget

/**
 * Receives what the Unity game reports through UnityPlayerUtils.
 */
interface UnityEventListener {

    fun onMessage(message: String)

    fun onSceneLoaded(sceneName: String, buildIndex: Int, isLoaded: Boolean, isValid: Boolean)
}
