package com.cybemex.lib_common.chat;

import android.content.Context;

import com.garteria.StorageToolKit;

import java.io.File;

/**
 * Where chat files live on the device. A voice message's file is named after its client message
 * id in the cache folder, where ConversationHelper.getRecordPathByCurrentTime also records.
 */
public class ConversationStorageHelper {

    public static String getRecordAudioFilePath(Context context, String msgId) {
        return new File(StorageToolKit.getAvailableCacheDir(context), msgId).getAbsolutePath();
    }

    /**
     * The text after the last dot of the file name, e.g. "jpg" for "/a/b.jpg"; "" without one.
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
