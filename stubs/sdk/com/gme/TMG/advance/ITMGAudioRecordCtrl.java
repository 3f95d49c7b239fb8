// Stand-in for Tencent GME's com.gme.TMG.advance.ITMGAudioRecordCtrl. There is no microphone:
// nothing is recorded and no RECORD_COMPLETED event follows.
package com.gme.TMG.advance;

public class ITMGAudioRecordCtrl {
    private static final ITMGAudioRecordCtrl instance = new ITMGAudioRecordCtrl();

    private ITMGAudioRecordCtrl() {
    }

    public static ITMGAudioRecordCtrl GetInstance() {
        return instance;
    }

    public int StartRecord(int type, String dstFile, String accMixFile, String accPlayFile) {
        return 0;
    }

    public int StopRecord() {
        return 0;
    }
}
