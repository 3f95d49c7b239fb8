/*
 * Two data-free classes whose types mark the begin and end of one period.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 语音危险时段开始、结束
 */

public class MediaEvent {
    public static class SpeechDangerTimeBeginEvent {}

    public static class SpeechDangerTimeEndEvent {}
}
