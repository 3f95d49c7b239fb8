/*
 * Holds the voice engine's settings as public, mutable instance fields with defaults, plus shared
 * constant bounds: microphone and speaker levels both range from 0 to 200. The threshold is zero.
 * toString prints every instance field on one line.
 */
package com.cybemex.lib_voice_engine;

public class GmeConfig {

    public static final int MIC_MAX = 200;
    public static final int MIC_MIN = 0;

    public static final int SPEAKER_MAX = 200;
    public static final int SPEAKER_MIN = 0;

    public static final int THRESHOLD = 0;

    public String appVersion = "20200714";
    public String appid = "YOUR_GME_APP_ID";
    public String indentifier = "";
    public String key = "YOUR_GME_APP_KEY";
    public int roomType = 1;
    public int maxMixCount = 1;
    /**
     * speakerType is kept as a string, unlike the int roomType and maxMixCount.
     */
    public String speakerType = "2";

    @Override
    public String toString() {
        return "GmeConfig{" +
                "appVersion='" + appVersion + '\'' +
                ", appid='" + appid + '\'' +
                ", indentifier='" + indentifier + '\'' +
                ", key='" + key + '\'' +
                ", roomType=" + roomType +
                ", maxMixCount=" + maxMixCount +
                ", speakerType='" + speakerType + '\'' +
                '}';
    }
}
