// Stand-in for Tencent GME's com.gme.TMG.ITMGAudioCtrl (from ITMGContext.GetAudioCtrl()). It keeps
// the switches and volumes it is given; with no audio device the levels are 0 and volume tracking
// reports nothing.
package com.gme.TMG;

public class ITMGAudioCtrl {
    private boolean audioSend;
    private boolean audioRecv;
    private int micVolume = 100;
    private int speakerVolume = 100;

    ITMGAudioCtrl() {
    }

    public synchronized int EnableAudioSend(boolean enable) {
        audioSend = enable;
        return 0;
    }

    /** 1 while sending audio, else 0. */
    public synchronized int GetMicState() {
        return audioSend ? 1 : 0;
    }

    public synchronized int SetMicVolume(int volume) {
        micVolume = volume;
        return 0;
    }

    public synchronized int GetMicVolume() {
        return micVolume;
    }

    public int GetMicLevel() {
        return 0;
    }

    public synchronized int EnableAudioRecv(boolean enable) {
        audioRecv = enable;
        return 0;
    }

    /** 1 while receiving audio, else 0. */
    public synchronized int GetSpeakerState() {
        return audioRecv ? 1 : 0;
    }

    public synchronized int SetSpeakerVolume(int volume) {
        speakerVolume = volume;
        return 0;
    }

    public synchronized int GetSpeakerVolume() {
        return speakerVolume;
    }

    public int GetSpeakerLevel() {
        return 0;
    }

    public int EnableLoopBack(boolean enable) {
        return 0;
    }

    public int EnableAudioCaptureDevice(boolean enable) {
        return 0;
    }

    public int EnableAudioPlayDevice(boolean enable) {
        return 0;
    }

    public int TrackingVolume(float interval) {
        return 0;
    }

    public int StopTrackingVolume() {
        return 0;
    }
}
