// Stand-in for the Agora media player's io.agora.mediaplayer.Constants: the player states in the
// SDK's order (IDLE, OPENING, OPEN_COMPLETED, PLAYING, PAUSED, ...), and the errors the stand-in
// reports.
package io.agora.mediaplayer;

public class Constants {

    public enum MediaPlayerState {
        PLAYER_STATE_IDLE,
        PLAYER_STATE_OPENING,
        PLAYER_STATE_OPEN_COMPLETED,
        PLAYER_STATE_PLAYING,
        PLAYER_STATE_PAUSED,
        PLAYER_STATE_PLAYBACK_COMPLETED,
        PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED,
        PLAYER_STATE_STOPPED,
        PLAYER_STATE_FAILED
    }

    public enum MediaPlayerError {
        PLAYER_ERROR_NONE(0),
        PLAYER_ERROR_URL_NOT_FOUND(-10);

        private final int value;

        MediaPlayerError(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerError error) {
            return error.value;
        }
    }

    /** Player events, preload events and metadata are never reported by the stand-in. */
    public enum MediaPlayerEvent {
    }

    public enum MediaPlayerPreloadEvent {
    }

    public enum MediaPlayerMetadataType {
    }
}
