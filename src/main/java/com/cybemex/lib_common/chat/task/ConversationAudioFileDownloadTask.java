/*
 * Holds the URL of a conversation audio file to be downloaded; the field is public and can be
 * changed.
 */
package com.cybemex.lib_common.chat.task;

public class ConversationAudioFileDownloadTask {

    public String downloadUrl;

    public ConversationAudioFileDownloadTask(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
