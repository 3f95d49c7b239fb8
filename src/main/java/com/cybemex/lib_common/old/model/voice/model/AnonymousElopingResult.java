/*
 * Holds a yes/no answer, the answering user's id and a sender flag.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

public class AnonymousElopingResult implements Keepable {
    public boolean accept;
    public String user_id;
    public int sender;//是否是自己发出的
}
