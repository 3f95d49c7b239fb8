/*
 * Defines event payloads for the share flow. These are a share request naming its ShareMedia with
 * an optional action to run before confirming, empty marker events for a finished share and a
 * finished page, and a report-success event carrying a channel.
 */
package com.cybemex.lib_share.event;

import com.cybemex.lib_share.ShareMedia;

public class ShareEvent {
    public Runnable preConfirm;
    public ShareMedia media;

    public ShareEvent(ShareMedia media) {
        this.media = media;
    }

    public ShareEvent setPreConfirm(Runnable runnable) {
        this.preConfirm = runnable;
        return this;
    }

    public static class ShareFinishEvent {

    }

    public static class FinishPageEvent {

    }

    public static class ShareReportSuccessEvent {
        public String channel = "";

        public ShareReportSuccessEvent(String channel) {
            this.channel = channel;
        }
    }
}
