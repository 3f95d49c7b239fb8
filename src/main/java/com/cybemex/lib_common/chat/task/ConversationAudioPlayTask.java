/*
 * Holds the local path of an audio file to be played; the path is fixed at construction.
 */
package com.cybemex.lib_common.chat.task;

public class ConversationAudioPlayTask {

    private final String localFilePath;

    public ConversationAudioPlayTask(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }
}
