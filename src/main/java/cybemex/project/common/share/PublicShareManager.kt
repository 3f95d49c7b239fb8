/*
 * Holds the app's share content in memory, seeded from a JSON file cached on local storage and
 * then refreshed from the server. initShareContent calls initLocal first, then requests the url
 * with a version appended. On a non-empty reply it parses into PublicShareCase, prefetches icons,
 * stores the new version in SharedPreferences and overwrites the cache file. Each getter picks one
 * random ShareBean from one list under publicShareCase.data.data. publicShareCase is the shared
 * state: it is written by initLocal and the request callback, and read by every getter and by
 * loadAllIcon.
 */
package cybemex.project.common.share

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.garteria.FileToolKit
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.StorageToolKit
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.old.support.GsonHelper
import com.mirezo.MD5ToolKit
import java.io.File
import java.io.Serializable
import java.util.Random
import cybemex.project.MainApplication
import com.cybemex.lib_share.Util

object PublicShareManager : Serializable {
    val TAG = PublicShareManager::class.java.simpleName
    private const val shareVersionSp = "share_version_sp"
    private const val shareVersionName = "share_version"
    /**
     * Resolved once, when the object is first touched, so MainApplication.getInstance() must
     * already return the application by then.
     */
    private val shareFileDir = StorageToolKit.GetStoragePath(MainApplication.getInstance(), "werewolf_share") + File.separator
    /**
     * The name is the MD5 of a fixed string, so the same file is read and written on every run.
     */
    private val shareFileName = MD5ToolKit.getStringMD5("share_json")

    /**
     * Null until a cached file or a server reply parses. Each successful parse replaces the whole
     * object; nothing is merged.
     */
    var publicShareCase: PublicShareCase? = null


    /**
     * Call order matters: the cache is loaded before the request, so the version choice below can
     * see whether any content exists. The request result is applied later, in the interceptor
     * callback.
     */
    fun initShareContent(url: String) {
        initLocal()
        val shareVersionSp = MainApplication.getInstance().getSharedPreferences("share_version_sp", Context.MODE_PRIVATE)
        // The stored version defaults to "0" when the preference has never been written.
        var localVersion = shareVersionSp.getString("share_version", "0")
        // If the cache gave no content, the stored version is not backed by anything, so "0" is
        // sent instead. For example, if prefs hold "12" but the cache file is missing, the request
        // still ends with "0".
        if (publicShareCase == null) {
            localVersion = "0"
        }
        PLog.e(TAG, "initShareContent: url = " + url + localVersion)
        RequestTask.create()
                .isGet(true)
                .request(url + localVersion)
                .interceptor { response, e ->
                    PLog.e(TAG, "response = " + response)
                    // A null or empty reply leaves the in-memory content, the stored version and
                    // the cache file unchanged.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            // Assigned before loadAllIcon runs, so the icons are fetched from the
                            // new content. A parse exception jumps to the catch below, skipping
                            // the version and file writes.
                            publicShareCase = GsonHelper.parseJsonToBean(response, PublicShareCase::class.java)
                            loadAllIcon()
                            if (publicShareCase != null) {
                                // The version is only saved after a successful parse, so a bad
                                // reply never advances the version sent next time.
                                shareVersionSp.edit().putString("share_version", publicShareCase!!.data.version).apply()
                            }
                            // The raw reply text is cached, not a re-serialised object; initLocal
                            // parses this same text on the next start.
                            FileToolKit.writeStringIntoFile(shareFileDir, shareFileName, response)
                            PLog.e(TAG, "publicShareCase = " + publicShareCase)
                        } catch (e: Exception) {
                            PLog.e(TAG, "error occur when parse share response, error is " + e.message)
                        }
                    }
                    true
                }
                .build()
                .execute()
    }

    /**
     * An empty or missing file leaves publicShareCase as it was. A file that fails to parse sets
     * it to null. The outer catch covers read errors from FileToolKit, which are only printed.
     */
    private fun initLocal() {
        try {
            val shareJson = FileToolKit.getStringFromFile(shareFileDir, shareFileName)
            PLog.e(TAG, "shareJson = " + shareJson)
            if (!TextUtils.isEmpty(shareJson)) {
                publicShareCase =
                        try {
                            GsonHelper.parseJsonToBean(shareJson, PublicShareCase::class.java)
                        } catch (e: Exception) {
                            null
                        }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        PLog.e(TAG, "publicShareCase = " + publicShareCase)
    }


    /**
     * Returns null when any level down to app_share is null. Otherwise it picks a uniform random
     * index; for a list of size 3, n is 0, 1 or 2. An empty list makes nextInt(0) throw
     * IllegalArgumentException, which is caught and turned into null.
     */
    fun getAppShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.app_share == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.app_share.size)
            return publicShareCase.data.data.app_share[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick as getAppShareContent, over game_room.
     */
    fun getGameRoomShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.game_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.game_room.size)
            return publicShareCase.data.data.game_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over audio_room.
     */
    fun getVoiceRoomShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.audio_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.audio_room.size)
            return publicShareCase.data.data.audio_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over flight_room.
     */
    fun getFlightRoomShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.flight_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.flight_room.size)
            return publicShareCase.data.data.flight_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over mini_game.
     */
    fun getMinigameShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.mini_game == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.mini_game.size)
            return publicShareCase.data.data.mini_game[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over private_room.
     */
    fun getPrivategameShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.private_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.private_room.size)
            return publicShareCase.data.data.private_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Draws from undercover_room; getSpyRoomShareContent uses the separate undercover_room_new
     * list.
     */
    fun getSpyInVoiceShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.undercover_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.undercover_room.size)
            return publicShareCase.data.data.undercover_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    fun getSpyRoomShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.undercover_room_new == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.undercover_room_new.size)
            return publicShareCase.data.data.undercover_room_new[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over mini_game_lobby.
     */
    fun getLobbyShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.mini_game_lobby == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.mini_game_lobby.size)
            return publicShareCase.data.data.mini_game_lobby[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over red_packet.
     */
    fun getRedPacketShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.red_packet == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.red_packet.size)
            return publicShareCase.data.data.red_packet[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over fm_room.
     */
    fun getFMRoomShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.fm_room == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.fm_room.size)
            return publicShareCase.data.data.fm_room[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same random pick, over square.
     */
    fun getSquareShareContent(): PublicShareCase.ShareBean? {
        try {
            val publicShareCase = this.publicShareCase
            if (publicShareCase?.data?.data?.square == null)
                return null
            val random = Random()
            val n = random.nextInt(publicShareCase.data.data.square.size)
            return publicShareCase.data.data.square[n]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Each block goes through a getter, so only one randomly chosen entry per category has its
     * icon downloaded, and a later getter call may return a different entry. The flight_room,
     * mini_game and square lists get no prefetch. Each downloaded bitmap is turned into bytes and
     * saved through FileToolKit.saveFile, keyed by the entry's share_icon value.
     */
    private fun loadAllIcon() {
        getAppShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getGameRoomShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getVoiceRoomShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getSpyRoomShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getSpyInVoiceShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getPrivategameShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getLobbyShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getRedPacketShareContent()?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
        getFMRoomShareContent() ?.let {
            PicassoUtils.getImage(MainApplication.getInstance(),it.share_icon) { bitmap ->
                FileToolKit.saveFile(it.share_icon,Util.bmpToByteArray(bitmap, false))
            }
        }
    }
}
