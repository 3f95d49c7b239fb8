/*
 * Receives Unity's JSON messages, routes each by its action field, and keeps the results in shared
 * state. Init must run first, because it registers the single eventListener. A unity_inited
 * message marks Unity ready and stores Unity's resource versions in UnityResourceManager, where
 * compareVersions waits for them. Hot-update check and download messages become HotUpdate objects
 * and go to the one listener held in each slot. Switch_scene messages update currentSceneName.
 */
package com.cybemex.lib_common.unity

import android.util.Log
import com.alibaba.fastjson.JSON
import com.cybemex.lib_common.unity.entity.HotUpdate
import com.cybemex.lib_common.unity.entity.ResVersion
import com.cybemex.lib_datasource.UnityMessageBean
import com.cybemex.lib_tools.old.support.GsonHelper
import com.orhanobut.logger.Logger
import com.mirezo.action.Action
import com.bramerex.plugin.flutter_unity_widget.UnityEventListener
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils

object UnityReceiver {
    val TAG = "UnityReceiver"
    var unityInitListener: Action<Boolean>? = null
    var unityInit: Boolean = false
    var unityUpdateCheckListener: Action<HotUpdate.Check>? = null
    var unityUpdateDownloadListener: Action<HotUpdate.Download>? = null
    var currentSceneName = "";
    /**
     * No message is handled until this registers eventListener.
     */
    fun Init() {
        UnityPlayerUtils.addUnityEventListener(eventListener)

    }

    private val eventListener = object : UnityEventListener {
        override fun onMessage(message: String) {
            try {
                val bean = JSON.parseObject(message, UnityMessageBean::class.java)
                // Every action except mp_face_changed is logged.
                if (bean.action != "mp_face_changed") {
                    Logger.d(TAG, message.toString());
                }
                when (bean.action) {
                    "unity_inited" -> {
                        Log.e(TAG, "onMessage: unity_inited ")
                        unityInit = true
                        // compareVersions in UnityResourceManager keeps waiting until this field
                        // is non-null.
                        UnityResourceManager.unityVersion = GsonHelper.getGson().fromJson(bean.payload.get("UnityCfg")?.toString(), ResVersion::class.java)
                        Logger.d(
                            TAG,
                            UnityResourceManager.unityVersion?.resVersions?.size
                        )
                        // This runs after unityVersion is stored, so the listener can read it.
                        unityInitListener?.func(true)
                    }

                    "hotupdate_check" -> {
                        // This inner try stops a missing or non-numeric resSize from reaching the
                        // outer handler; the error is printed and the listener is not called.
                        try {
                            val hotUpdate = HotUpdate.Check()
                            hotUpdate.resLabel = bean.payload.get("resLabel").toString()
                            hotUpdate.resSize = bean.payload.get("resSize").toString().toLong()
                            unityUpdateCheckListener?.func(hotUpdate)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    "hotupdate_download" -> {
                        try {
                            val hotUpdate = HotUpdate.Download()
                            hotUpdate.resLabel = bean.payload.get("resLabel").toString()
                            // The progress value is parsed as a float, so "0.5" becomes 0.5f.
                            hotUpdate.resDownloadPrg = bean.payload.get("resDownloadPrg").toString().toFloat()
                            unityUpdateDownloadListener?.func(hotUpdate)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    "switch_scene" -> {
                        // If payload or scene_name is missing, the scene falls back to
                        // FittingRoom.
                        currentSceneName = bean.payload?.get("scene_name")?.toString() ?: SceneConstant.fittingRoom
                    }

                }
            } catch (e: Exception) {
                // Unparseable JSON is logged and the message is dropped.
                Logger.e(TAG, "eventListener onMessage error: ${e.message} ", "");
            }
        }

        override fun onSceneLoaded(sceneName: String, buildIndex: Int, isLoaded: Boolean, isValid: Boolean) {
        }
    }

    /**
     * Each slot holds one listener, so adding a new one replaces the previous one.
     */
    fun addUnityInitListener(listener: Action<Boolean>) {
        unityInitListener = listener
    }

    /**
     * Passing null clears the slot, and later check messages are then ignored.
     */
    fun addHotUpdateCheckListener(listener: Action<HotUpdate.Check>?) {
        unityUpdateCheckListener = listener
    }

    fun addHotUpdateDownloadListener(listener: Action<HotUpdate.Download>?) {
        unityUpdateDownloadListener = listener
    }
}
