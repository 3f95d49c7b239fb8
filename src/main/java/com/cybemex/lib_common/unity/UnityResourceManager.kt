/*
 * Works out which Unity resource labels need an upgrade from three version sets: the one saved in
 * SP under KEY, the one fetched from the server, and the one Unity reports at init.
 * fetchRemoteConfig reloads the saved set and requests the remote one. On success, compareVersions
 * fills needUpgradeResourceMap. updateSuccessAndSaveConfigVersion marks a label as done by saving
 * its remote version and removing it from the map.
 */
package com.cybemex.lib_common.unity

import android.util.Log
import com.cybemex.lib_common.unity.entity.ResVersion
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.cybemex.lib_tools.old.support.GsonHelper
import com.orhanobut.logger.Logger
import io.SP
import org.json.JSONObject

object UnityResourceManager {
    internal val TAG = "UnityResourceManager"
    val KEY = "unity_resource"
    var oldVersion: ResVersion? = null
    var remoteVersion: ResVersion? = null
    var unityVersion: ResVersion? = null
    var needUpgradeResourceMap = HashMap<String, Int>()

    fun fetchRemoteConfig() {
        // The saved set is read again on each fetch, before the remote response is compared with
        // it.
        oldVersion = (GsonHelper.getGson().fromJson(SP.get().get(KEY), ResVersion::class.java))
        val requestGet = RequestTask.create()
            .isGet(false)
            .request("/avatar/res_info")
            .action(object : RequestTaskCallBack {
                override fun onFailed(code: Int, failed: String?) {
                    Log.e(TAG, "onFailed: $failed")
                }

                override fun onError(e: java.lang.Exception?) {
                    Log.e(TAG, "onError: ${(e as Throwable).message}")
                }

                override fun onSuccess(response: String?) {
                    remoteVersion = (GsonHelper.getGson().fromJson(response, ResVersion::class.java))
                    compareVersions();
                }

            }).build()

        requestGet.execute()
    }

    /**
     * Sleeps one second and calls itself again, on the calling thread, until UnityReceiver has
     * stored unityVersion.
     */
    internal fun compareVersions() {
        if (unityVersion == null) {
            Thread.sleep(1000);
            Logger.d(TAG, "compareVersions wait... ")
            compareVersions();
        } else {
            remoteVersion?.apply {
                res_version?.apply {
                    for (entry in entries) {
                        // This is true only when the saved version equals the remote one; with no
                        // saved config, it is false.
                        val isUnlock = oldVersion?.res_version?.let { oldConfig ->
                            entry.value == oldConfig[entry.key];
                        } ?: false;
                        // Example: remote basic=3 and saved basic=2. If Unity reports basic=2,
                        // basic is queued. If Unity already reports 3, the saved value is updated
                        // to 3 with no download. Remote version 1 is never queued.
                        if (!isUnlock && entry.value != 1) {
                            Logger.d(TAG, "fetchRemoteConfig need upgrade :" + entry.key + ", version : " + entry.value + " ");
                            if (entry.value > (unityVersion?.resVersions?.get(entry.key) ?: 0)) {
                                needUpgradeResourceMap.put(entry.key, entry.value)
                            } else {
                                updateSuccessAndSaveConfigVersion(entry.key)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * putOpt skips null values, so a missing local or remote version is simply left out of the
     * result.
     */
    fun getConfigForFlutter(): String {
        val result = JSONObject();
        val unityVersion = JSONObject();
        unityVersion.putOpt("local", oldVersion)
        unityVersion.putOpt("remote", remoteVersion)
        result.putOpt("unityVersion", unityVersion)
        return result.toString();
    }

    /**
     * Stores 0 if the remote set lacks this type. Creates an empty saved set when none exists,
     * persists the whole set, and removes the type from pending.
     */
    fun updateSuccessAndSaveConfigVersion(type: String) {
        val remoteVersion = remoteVersion?.res_version?.get(type) ?: 0;

        if (oldVersion == null) {
            oldVersion = ResVersion();
            oldVersion?.res_version = HashMap();
        }
        oldVersion?.res_version?.put(type, remoteVersion);
        val json = GsonHelper.getGson().toJson(oldVersion)
        Log.d(TAG, "saveConfigVersion: $json")
        SP.get().store(KEY, json)
        needUpgradeResourceMap.remove(type)
    }

    /**
     * True while the basic label is waiting for an upgrade.
     */
    fun needShowCheckBasic(): Boolean {
        return needUpgradeResourceMap.containsKey("basic");
    }
}
