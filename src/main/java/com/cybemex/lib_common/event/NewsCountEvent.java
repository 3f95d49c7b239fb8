/*
 * Carries counts for family messages, family applications, feedback and chat messages. The
 * constructor assigns its arguments in that order, so swapping two of them still compiles.
 */
package com.cybemex.lib_common.event;

public class NewsCountEvent {

    public int familyMsgCount;
    public int familyApplyCount;
    public int feedbackCount;
    public int chatMsgCount;

    public NewsCountEvent(int familyMsgCount, int familyApplyCount, int feedbackCount, int chatMsgCount) {
        this.familyMsgCount = familyMsgCount;
        this.familyApplyCount = familyApplyCount;
        this.feedbackCount = feedbackCount;
        this.chatMsgCount = chatMsgCount;
    }
}
