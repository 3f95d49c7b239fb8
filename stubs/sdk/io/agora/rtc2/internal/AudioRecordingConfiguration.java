// Stand-in for the Agora RTC SDK's io.agora.rtc2.internal.AudioRecordingConfiguration.
package io.agora.rtc2.internal;

public class AudioRecordingConfiguration {
    public String filePath;
    public int fileRecordOption;
}
