// Stand-in for the Agora RTC SDK's io.agora.rtc2.RtcEngine (the real one loads native libraries
// and talks to Agora's servers). No audio is captured, sent or played. Engines in this process
// that join the same channel name see each other: join and leave answer through the handlers the
// app gave (join success, user joined, user offline, leave), and stream messages reach the other
// members. All callbacks run on the caller's thread.
package io.agora.rtc2;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerState;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;
import io.agora.rtc2.internal.AudioRecordingConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A process-wide map from channel name to its joined engines stands in for Agora's servers,
 * guarded by that map's lock; join, leave and sends copy the member list under the lock and call
 * the handlers after releasing it.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_NOT_IN_CHANNEL = -113;
    private static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static int nextAutoUid = 100000;
    private static int nextMediaPlayerId = 1;

    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private String channelName;
    private int localUid;
    private int nextStreamId = 1;

    private RtcEngine(RtcEngineConfig config) {
        if (config.mEventHandler != null) {
            handlers.add(config.mEventHandler);
        }
    }

    /**
     * The SDK's create declares a thrown Exception; this one checks nothing in the config and
     * never throws.
     */
    public static RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /** Joins channelId; uid 0 gets an id assigned. Answers with onJoinChannelSuccess. */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        // The token and options are ignored here, where the SDK checks the token and applies the
        // options.
        if (channelId == null || channelId.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (channels) {
            if (channelName != null) {
                return ERR_REFUSED;
            }
            channelName = channelId;
            // Where the SDK assigns a uid for 0, this gives the next count from 100000, shared by
            // all engines in the process.
            localUid = uid != 0 ? uid : nextAutoUid++;
            List<RtcEngine> members = channels.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        for (IRtcEngineEventHandler h : handlers) {
            h.onJoinChannelSuccess(channelId, localUid, 0);
        }
        for (RtcEngine other : others) {
            for (IRtcEngineEventHandler h : other.handlers) {
                h.onUserJoined(localUid, 0);
            }
            for (IRtcEngineEventHandler h : handlers) {
                h.onUserJoined(other.localUid, 0);
            }
        }
        return 0;
    }

    /** Leaves the channel; the others get onUserOffline, this engine's handlers onLeaveChannel. */
    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (channels) {
            if (channelName == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channelName);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channelName);
            }
            others = new ArrayList<>(members);
            channelName = null;
        }
        for (RtcEngine other : others) {
            for (IRtcEngineEventHandler h : other.handlers) {
                h.onUserOffline(localUid, USER_OFFLINE_QUIT);
            }
        }
        for (IRtcEngineEventHandler h : handlers) {
            h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    /**
     * The config is ignored; the ids count up from 1 for each engine.
     */
    public int createDataStream(DataStreamConfig config) {
        return nextStreamId++;
    }

    /** Delivers data to the other members of the channel through onStreamMessage. */
    public int sendStreamMessage(int streamId, byte[] message) {
        List<RtcEngine> others;
        synchronized (channels) {
            if (channelName == null) {
                return ERR_NOT_IN_CHANNEL;
            }
            others = new ArrayList<>(channels.get(channelName));
        }
        others.remove(this);
        for (RtcEngine other : others) {
            for (IRtcEngineEventHandler h : other.handlers) {
                h.onStreamMessage(localUid, streamId, message);
            }
        }
        return 0;
    }

    /**
     * This setter and the ones below it ignore their arguments and return 0, where the SDK applies
     * them.
     */
    public int setAudioProfile(int profile) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    /** Audio is routed to the speakerphone, the default for a live-broadcast channel. */
    public boolean isSpeakerphoneEnabled() {
        return true;
    }

    public int enableInEarMonitoring(boolean enabled, int includeAudioFilters) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    /** There is no microphone, so nothing is written to the file. */
    public int startAudioRecording(AudioRecordingConfiguration config) {
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }

    public IMediaPlayer createMediaPlayer() {
        synchronized (channels) {
            return new MediaPlayer(nextMediaPlayerId++);
        }
    }

    /**
     * Plays nothing; reports its states to the observers: open gives OPENING then OPEN_COMPLETED
     * (FAILED when a local file is missing), play gives PLAYING, stop gives STOPPED.
     */
    private static final class MediaPlayer implements IMediaPlayer {
        private final int id;
        private final List<IMediaPlayerObserver> observers = new CopyOnWriteArrayList<>();
        private MediaPlayerState state = MediaPlayerState.PLAYER_STATE_IDLE;

        MediaPlayer(int id) {
            this.id = id;
        }

        private void report(MediaPlayerState newState, MediaPlayerError error) {
            state = newState;
            for (IMediaPlayerObserver o : observers) {
                o.onPlayerStateChanged(newState, error);
            }
        }

        @Override
        public int getMediaPlayerId() {
            return id;
        }

        @Override
        public int registerPlayerObserver(IMediaPlayerObserver observer) {
            observers.add(observer);
            return 0;
        }

        @Override
        public int unRegisterPlayerObserver(IMediaPlayerObserver observer) {
            observers.remove(observer);
            return 0;
        }

        /**
         * Every state is reported before open returns, where the SDK opens in the background and
         * reports later.
         */
        @Override
        public int open(String url, long startPos) {
            if (url == null || url.isEmpty()) {
                return ERR_INVALID_ARGUMENT;
            }
            report(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerError.PLAYER_ERROR_NONE);
            // Only a local path is checked; any URL with another scheme counts as opened without
            // being fetched.
            boolean local = !url.contains("://") || url.startsWith("file://");
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            if (local && !new File(path).exists()) {
                report(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND);
            } else {
                report(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
            }
            return 0;
        }

        @Override
        public int play() {
            if (state != MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED
                    && state != MediaPlayerState.PLAYER_STATE_PAUSED
                    && state != MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                return ERR_REFUSED;
            }
            report(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
            return 0;
        }

        @Override
        public int stop() {
            if (state != MediaPlayerState.PLAYER_STATE_IDLE && state != MediaPlayerState.PLAYER_STATE_STOPPED) {
                report(MediaPlayerState.PLAYER_STATE_STOPPED, MediaPlayerError.PLAYER_ERROR_NONE);
            }
            return 0;
        }

        @Override
        public int seek(long newPos) {
            // The position is ignored; nothing moves.
            return 0;
        }

        /** Nothing is decoded, so the length is unknown: 0. */
        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public int setAudioDualMonoMode(int mode) {
            return 0;
        }

        @Override
        public int setAudioPitch(int pitch) {
            return 0;
        }

        @Override
        public int adjustPlayoutVolume(int volume) {
            return 0;
        }

        @Override
        public int adjustPublishSignalVolume(int volume) {
            return 0;
        }

        @Override
        public int destroy() {
            observers.clear();
            state = MediaPlayerState.PLAYER_STATE_IDLE;
            return 0;
        }
    }
}
