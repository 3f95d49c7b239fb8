/*
 * Carries one invite's user id, name, avatar, seat position, sender flag and invitee, with no
 * logic.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

public class AnonymousElopingInvite implements Keepable {
    public String user_id;
    public String name;
    public String avatar;
    public int position;
    public int sender;//是否是自己发出的
    public String invitee;
}
