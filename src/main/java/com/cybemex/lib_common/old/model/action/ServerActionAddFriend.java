/*
 * Describes a user to add as a friend: id, name and avatar, plus integer sex and level.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionAddFriend implements Keepable {
    public String user_id;
    public String name;
    public String avatar;
    public int sex;
    public int level;
}
