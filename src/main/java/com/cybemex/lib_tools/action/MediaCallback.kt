/*
 * Receives music playback and pitch events; every method has an empty body, so a subclass
 * overrides only the events it cares about.
 */
package com.cybemex.lib_tools.action

abstract class MediaCallback {

    open fun onMusicOpening() {
    }

    open fun onMusicOpenError(value: Int) {

    }


    open fun onMusicPositionChanged(positionMs: Long) {

    }

    open fun onMusicComplete() {
    }


    open fun onMusicPlaying() {
    }

    open fun onMusicPause() {
    }

    open fun onMusicStop() {
    }

    open fun onLocalPitch(pitch: Double, uid: String) {

    }

    open fun onRemotePitch(pitch: Double, uid: String) {

    }

    open fun onRemoteMusicProgress(total: Long, cur: Long) {

    }
}
