/*
 * Declares what a music-playing context provides: its IMediaPlayer, playback control, the current
 * song and its metadata, start, stop and removal signals, an audio-state callback and the
 * song-info visibility.
 */
package com.cybemex.lib_common.music

import android.content.Context
import androidx.lifecycle.LiveData
import com.cybemex.lib_datasource.bean.MusicInfo
import com.cybemex.lib_tools.action.MediaCallback
import io.agora.mediaplayer.IMediaPlayer

interface IMusicPlayContext {

    fun isSelfSinging(): Boolean

    fun getMusicPlayer(): IMediaPlayer

    fun playMedia()

    /**
     * This overload takes a Context, a nullable url and a duration.
     */
    fun playMedia(context: Context, url: String?, dur: Int)

    fun stopMedia()

    fun isPlayingMusic(): Boolean

    fun getNoPlayTips(): String?

    fun refreshMusic(music: MusicInfo?)

    fun canPlay(): Boolean

    fun inRoom(): Boolean

    fun getSongName(): String?

    fun getSongAuthor(): String?

    fun getCurrentMusic(): MusicInfo?

    fun getSongImg(): String?

    fun sendStartSing()

    fun sendStopSing()

    fun sendRemovePlayer()

    fun registerAudioStateChanged(mediaCallback: MediaCallback?)

    /**
     * Callers observe this LiveData for the visibility state rather than reading a single value.
     */
    fun isSongInfoVisible(): LiveData<Boolean>
}
