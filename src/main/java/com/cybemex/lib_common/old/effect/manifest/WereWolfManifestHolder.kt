/*
 * Keeps a locally cached role-display manifest in sync with the server and downloads the
 * per-language images it references. A refresh sends the cached version to ApiManager, and the
 * reply arrives in onResult, which compares versions and then downloads and persists a changed
 * manifest. Two atomic flags stop overlapping requests and overlapping download passes. Listeners
 * are stored in a plain list that is only added to, removed from and iterated inside
 * UIActuator.post tasks, so download progress reaches them through that posted queue.
 */
package com.cybemex.lib_common.old.effect.manifest

import android.text.TextUtils
import com.garteria.ApkToolKit
import com.garteria.ThreadToolKit
import com.garteria.UIActuator
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_tools.old.support.GsonHelper
import com.mirezo.action.ApiResult
import java.util.concurrent.atomic.AtomicBoolean

class WereWolfManifestHolder(
        helper: ManifestManagerHelper,
        cacheManifestFile: String,
        cacheManifestVersionFile: String,
        diskLruType: String
) : EffectsManifestHolder<WereWolfManifest>(helper, cacheManifestFile, cacheManifestVersionFile, diskLruType),
        ApiResult<WereWolfManifest> {

    /**
     * Set while a server request is pending; every branch of onResult clears it, so a later
     * refresh can go out.
     */
    private val isRefresh = AtomicBoolean(false)

    /**
     * Set for the length of one download pass; a call that arrives during a pass does nothing and
     * sends no listener events.
     */
    private val isDownloading = AtomicBoolean(false)

    private val mListener = arrayListOf<WereWolfManifestHolderListener>()

    /**
     * Returns null for null input; Gson throws on malformed JSON instead of returning null.
     */
    override fun transformData(data: String?): WereWolfManifest? {
        if (data == null) {
            return null
        }
        return GsonHelper.getGson().fromJson(data, WereWolfManifest::class.java)
    }

    override fun saveManifest(data: WereWolfManifest?) {
        if (data == null) {
            return
        }
        val json = GsonHelper.getGson().toJson(data)
        // The version is stored before the JSON body, so the next refresh request already carries
        // the new version.
        putVersion(data.version)
        mHelper.putString(mCacheManifestFile, json)
        updateManifest(data)
    }

    /**
     * Returns an empty set for any manifest, so no resource is ever reported back from here.
     */
    override fun verifyManifest(data: WereWolfManifest?): Set<String> {
        return hashSetOf()
    }

    override fun downloadManifestResource(data: WereWolfManifest?, forceRefresh: Boolean) {
        data ?: return
        if (isDownloading.compareAndSet(false, true)) {
            UIActuator.post {
                mListener.forEach {
                    it.onRefreshManifestHolderStart()
                }
            }
            try {
                // Each role triggers 28 download calls: seven languages, each with an icon, a left
                // flag, a right flag and a card icon; missing entries pass null.
                data.roles.forEach { item ->
                    //下载各语言的图标、旗帜和卡牌资源
                    downloadAndSaveIfNeed("", item.display?.zh_CN?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.zh_TW?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.EN?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.MS?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.ID?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.TH?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.VI?.icon, false)

                    downloadAndSaveIfNeed("", item.display?.zh_CN?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.zh_CN?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.zh_TW?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.zh_TW?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.EN?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.EN?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.MS?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.MS?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.ID?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.ID?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.TH?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.TH?.flag?.right, false)
                    downloadAndSaveIfNeed("", item.display?.VI?.flag?.left, false)
                    downloadAndSaveIfNeed("", item.display?.VI?.flag?.right, false)

                    downloadAndSaveIfNeed("", item.display?.zh_CN?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.zh_TW?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.EN?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.MS?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.ID?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.TH?.card?.icon, false)
                    downloadAndSaveIfNeed("", item.display?.VI?.card?.icon, false)
                }
                UIActuator.post {
                    mListener.forEach {
                        it.onRefreshManifestHolderFinish()
                    }
                }
            } catch (e: Exception) {
                // The first failure aborts the remaining roles; the error goes to listeners and is
                // not rethrown, so the flag reset below still runs.
                e.printStackTrace()
                UIActuator.post {
                    mListener.forEach {
                        it.onRefreshManifestHolderError(e)
                    }
                }
            }
            isDownloading.compareAndSet(true, false)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 从服务端拉取 Manifest
    ///////////////////////////////////////////////////////////////////////////
    fun refreshWereWolfManifest() {
        // The current cached version is sent so the server can reply with a manifest to compare
        // against.
        val version = getVersion()
        if (!isRefresh.get()) {
            isRefresh.compareAndSet(false, true)
            ApiManager.GetWereWolfManifest(version, this)
        }
    }

    /**
     * Case trace: on error, the cached manifest's resources are downloaded again; on a null result
     * nothing happens; with no cache, or with a cached version 3 and a reply at version 4,
     * resources are downloaded and then saved; if both are version 3, the reply is dropped.
     */
    override fun onResult(result: WereWolfManifest?, e: Exception?) {
        if (e != null) {
            // The download runs synchronously on whichever thread delivers this callback.
            downloadManifestResource(getManifestData(), false)
        } else {
            if (result == null) {
                isRefresh.compareAndSet(true, false)
                return
            }
            val manifest = getManifestData()
            if (manifest == null) {
                downloadManifestResource(result, false)
                saveManifest(result)
            } else {
                if (manifest.version == result.version) {
                    isRefresh.compareAndSet(true, false)
                    return
                }
                downloadManifestResource(result, false)
                saveManifest(result)
            }
        }
        isRefresh.compareAndSet(true, false)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 如果本地 Manifest 为空或版本号不一致，就保存 Manifest 并在后台下载资源
    ///////////////////////////////////////////////////////////////////////////
    fun updateManifestIfNeed(manifest: WereWolfManifest?, runnable: Runnable?) {
        // Unlike onResult, this path saves first, so readers see the new manifest at once while
        // its images download later on a worker thread.
        manifest ?: return
        val mManifest = getManifestData()
        if (mManifest == null) {
            saveManifest(manifest)
            downloadManifestResourceLater(manifest, runnable)
        } else {
            if (mManifest.version == manifest.version) {
                return
            }
            saveManifest(manifest)
            downloadManifestResourceLater(manifest, runnable)
        }
    }

    private fun downloadManifestResourceLater(manifest: WereWolfManifest?, runnable: Runnable?) {
        manifest ?: return
        ThreadToolKit.postIntoWorkerPool {
            // Downloads whatever getManifestData returns when the task runs; the parameter only
            // decides whether a task is posted.
            downloadManifestResource(getManifestData(), false)
            // Runs after the download attempt on the worker thread, even if the attempt was
            // skipped because another pass was running.
            runnable?.run()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Manifest 数据获取
    ///////////////////////////////////////////////////////////////////////////
    fun hasItem(role: String?): Boolean {
        // A null role, a missing manifest or an unknown role all give false.
        role ?: return false
        val data = getManifestData()
        return (data?.findItem(role)) != null
    }

    fun getManifestItemDisplayByLanguage(role: String?): WereWolfManifest.WereWolfManifestItemDisplayItem? {
        if (TextUtils.isEmpty(role)) {
            return null
        }
        val data = getManifestData()
        val item = (data?.findItem(role))
        item ?: return null
        item.display ?: return null
        val language = ApkToolKit.GetApkLanguage()
        // Plain substring checks run in this order and the first match wins, for example "en_US"
        // gives EN and "in_ID" gives ID.
        when {
            language.contains("EN") || language.contains("en") -> {
                return item.display.EN
            }
            language.contains("MS") || language.contains("ms") -> {
                return item.display.MS
            }
            language.contains("ID") || language.contains("id") || language.contains("in") -> {
                return item.display.ID
            }
            language.contains("TH") || language.contains("th") -> {
                return item.display.TH
            }
            language.contains("VI") || language.contains("vi") -> {
                return item.display.VI
            }
        }
        // Any language that matches no branch falls back to EN; this includes "zh_CN", even though
        // the manifest stores zh_CN and zh_TW entries.
        return item.display.EN
    }

    fun addListener(listener: WereWolfManifestHolderListener?) {
        listener ?: return
        // Registration takes effect only when the posted task runs; the list accepts duplicates,
        // so a listener added twice is called twice.
        UIActuator.post {
            mListener.add(listener)
        }
    }

    fun removeListener(listener: WereWolfManifestHolderListener?) {
        listener ?: return
        UIActuator.post {
            // Removes only the first matching entry, and only after the posted task runs.
            mListener.remove(listener)
        }
    }
}
