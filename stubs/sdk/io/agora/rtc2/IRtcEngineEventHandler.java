// Stand-in for the Agora RTC SDK's io.agora.rtc2.IRtcEngineEventHandler: the callbacks the app
// overrides, each empty by default. The stand-in RtcEngine calls them on the caller's thread.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason 0: the user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public static class RtcStats {
    }

    public static class AudioVolumeInfo {
        public int uid;
        public double voicePitch;
    }
}
