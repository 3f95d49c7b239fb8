/*
 * Holds the id, numeric uid, name, avatar url and seat position of a room member for picker lists.
 * It is built through one of two constructors.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

/**
 * A room member reduced to what a picker shows.
 */
public class VoiceSimpleUserBean implements Keepable, Serializable {
    public String userId;
    public int uid;
    public String userName;
    public String headUrl;
    public int position;

    public VoiceSimpleUserBean(String userId, int uid, String userName, String headUrl, int position) {
        this.userId = userId;
        this.uid = uid;
        this.userName = userName;
        this.headUrl = headUrl;
        this.position = position;
    }

    /**
     * With this form, uid stays at the int default of 0.
     */
    public VoiceSimpleUserBean(String userId, String userName, String headUrl, int position) {
        this.userId = userId;
        this.userName = userName;
        this.headUrl = headUrl;
        this.position = position;
    }
}
