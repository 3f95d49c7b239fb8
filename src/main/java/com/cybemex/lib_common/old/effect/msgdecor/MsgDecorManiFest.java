/*
 * Holds a revisioned list of message box decorations, each pairing a message_box_type with a
 * resource: local and remote image names, a text colour string and the nine-patch chunk that
 * MsgDecorToolKit uses.
 */
package com.cybemex.lib_common.old.effect.msgdecor;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.util.List;

public class MsgDecorManiFest implements Keepable {

    public List<MsgDecorManiFestItem> message_boxs;
    public int rev = 0;


    public static class MsgDecorManiFestItem implements Keepable {

        public MsgDecorManiFestItemResource animate;
        public String message_box_type;

    }

    public static class MsgDecorManiFestItemResource implements Keepable {

        public String local;
        public String remote;
        public String textColor;
        public byte[] chunk;
    }

    /**
     * An empty list just yields no match; the first entry with an equal type wins, and a null type
     * matches an entry whose message_box_type is null.
     */
    public MsgDecorManiFestItem find(String type) {
        if (message_boxs == null) {
            return null;
        }
        for (MsgDecorManiFestItem it : message_boxs) {
            if (TextUtils.equals(it.message_box_type, type)) {
                return it;
            }
        }
        return null;
    }

}
