// Stand-in for the Agora media player's io.agora.mediaplayer.IMediaPlayer (made by
// RtcEngine.createMediaPlayer). Methods return 0 on success and a negative code on error.
package io.agora.mediaplayer;

public interface IMediaPlayer {
    int getMediaPlayerId();

    int registerPlayerObserver(IMediaPlayerObserver observer);

    int unRegisterPlayerObserver(IMediaPlayerObserver observer);

    int open(String url, long startPos);

    int play();

    int stop();

    int seek(long newPos);

    long getDuration();

    int setAudioDualMonoMode(int mode);

    int setAudioPitch(int pitch);

    int adjustPlayoutVolume(int volume);

    int adjustPublishSignalVolume(int volume);

    int destroy();
}
