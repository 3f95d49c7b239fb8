// Stand-in for the Agora RTC SDK's io.agora.rtc2.ChannelMediaOptions; null means "not set".
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
    public Boolean publishMicrophoneTrack;
    public Boolean publishMediaPlayerAudioTrack;
    public Integer publishMediaPlayerId;
}
