/*
 * Maps string keys to entries that each pair a file name with its MD5 value.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

import java.util.HashMap;

public class MiniGameMainFest implements Keepable {
    /**
     * Declared as HashMap rather than Map, and null until assigned.
     */
    public HashMap<String, MiniGameMainFestItem> itemList;

    public static class MiniGameMainFestItem implements Keepable {
        public String fileName;
        public String fileMD5;
    }
}
