// Stand-in for Tencent GME's com.gme.TMG.ITMGAudioEffectCtrl (from
// ITMGContext.GetAudioEffectCtrl()). No accompaniment is played: times read 0, and stopping a
// started accompaniment queues ACCOMPANY_FINISH.
package com.gme.TMG;

public class ITMGAudioEffectCtrl {
    private final ITMGContext context;
    private boolean accompanyStarted;

    ITMGAudioEffectCtrl(ITMGContext context) {
        this.context = context;
    }

    /**
     * The file is ignored and nothing plays, unlike GME, so ACCOMPANY_FINISH only ever follows
     * StopAccompany here.
     */
    public synchronized int StartAccompany(String filePath, boolean loopBack, int loopCount) {
        accompanyStarted = true;
        return 0;
    }

    public synchronized int StopAccompany(int duckerTime) {
        if (accompanyStarted) {
            accompanyStarted = false;
            context.queueEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, 0, "");
        }
        return 0;
    }

    public int PauseAccompany() {
        return 0;
    }

    public int ResumeAccompany() {
        return 0;
    }

    public int SetAccompanyVolume(int volume) {
        return 0;
    }

    public long GetAccompanyFileCurrentPlayedTimeByMs() {
        return 0;
    }

    public int SetAccompanyFileCurrentPlayedTimeByMs(long timeMs) {
        return 0;
    }

    public long GetAccompanyFileTotalTimeByMs() {
        return 0;
    }
}
