/*
 * Holds one song's metadata, playback URLs, download state and progress, read by Gson from JSON
 * and also saved through Java serialization. Download and playback progress are merged into an
 * existing instance with refresh or refreshState rather than replacing it. The Android Uri is kept
 * out of default serialization and is written as a string by writeObject and parsed back by
 * readObject, so the two must keep the same order.
 */
package com.cybemex.lib_datasource.bean

import android.net.Uri
import android.text.TextUtils
import com.garteria.FileToolKit
import com.cybemex.lib_tools.action.Stable
import com.google.gson.annotations.SerializedName
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class MusicInfo : Stable, Serializable {

    var author_name = ""

    var song_name = ""

    // falls back to music_id when no id is set
    var id = ""
        get() {
            if (field.isNullOrEmpty()) return music_id
            return field
        }

    @JvmField
    var img = ""

    @JvmField
    var play_url = ""

    @JvmField
    var lyric_url = ""

    @JvmField
    var bitrate = 128

    var timelength = 0

    @JvmField
    var music_type = ""

    @JvmField
    var lyrics = arrayListOf<String>()

    @JvmField
    var localPath = ""

    @JvmField
    @Transient
    var uri: Uri? = null

    @JvmField
    var speed = ""

    @JvmField
    var state = MusicState.STATE_DOWN_NON

    @JvmField
    var oId = ""

    var share: Share? = Share()

    @JvmField
    var user_name = ""

    @JvmField
    var create_time: Long = 0L

    var sizeDes: String? = null

    @JvmField
    var alias = ""

    @JvmField
    var _mid: Long = 0L

    var music_id: String = ""

    // JSON key stays "FileHash"; Java sees getFileHash/setFileHash as before
    @SerializedName("FileHash")
    var fileHash = ""

    @JvmField
    var progress: Int = 0

    val formatTime: String get() = FileToolKit.FormatTime(timelength)

    fun refreshState(musicInfo: MusicInfo) {
        state = musicInfo.state
        progress = musicInfo.progress
        song_name = musicInfo.song_name
    }

    fun refreshShareState(state: Boolean) {
        share?.status = state
    }

    /**
     * Returns oId when it is set; otherwise it derives an id from the MD5 of play_url, so two
     * entries with the same URL and no oId get the same value.
     */
    fun obtainOId(): String {
        return if (TextUtils.isEmpty(oId)) {
            FileToolKit.md5(play_url)
        } else {
            oId
        }
    }


    class NationalName : Stable, Serializable {
        var zh_Hans = ""
        var zh_Hant = ""
    }

    class Share : Stable, Serializable {
        var approve = false
        var status = false
    }

    /**
     * Copies only state, progress, speed and localPath from entity and returns this for chaining;
     * a null entity throws at the !! check.
     */
    fun refresh(entity: MusicInfo?): MusicInfo {
        this.state = entity!!.state
        this.progress = entity.progress
        this.speed = entity.speed
        this.localPath = entity.localPath
        return this
    }

    /**
     * Writes the default fields first, then the uri as a nullable string; readObject must read
     * them in that same order.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(uri?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        uri = (input.readObject() as String?)?.let { Uri.parse(it) }
    }
}
