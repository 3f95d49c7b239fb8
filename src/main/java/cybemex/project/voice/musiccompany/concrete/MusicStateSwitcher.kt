/*
 * Defines menu state transitions as no-op hooks, so subclasses override only the states they
 * handle; switchMusic binds a track and returns the switcher, which allows chained calls.
 */
package cybemex.project.voice.musiccompany.concrete

import com.cybemex.lib_datasource.bean.MusicInfo

/**
 * 切换菜单状态
 */
abstract class MusicStateSwitcher {
    open fun switchToDownLoading() {}
    open fun switchToDownLoaded() {}
    open fun switchToDownPause() {}
    open fun switchToDownFailed() {}
    open fun switchToPlaying() {}
    open fun switchToPlayPause() {}
    open fun switchToPlayLoop() {}
    open fun switchToPlayStop() {}
    open fun switchToOrder() {}
    open fun switchToNon() {}
    open fun switchProgress(progress: Int) {}

    /**
     * Returns this, so a call such as switchMusic(info).switchToPlaying() works even when the
     * subclass does nothing with the track.
     */
    open fun switchMusic(musicData: MusicInfo): MusicStateSwitcher {
        return this
    }
}
