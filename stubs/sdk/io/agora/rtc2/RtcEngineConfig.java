// Stand-in for the Agora RTC SDK's io.agora.rtc2.RtcEngineConfig (the real SDK needs its native
// libraries and Agora's servers).
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public int mChannelProfile;
    public int mAudioScenario;
}
