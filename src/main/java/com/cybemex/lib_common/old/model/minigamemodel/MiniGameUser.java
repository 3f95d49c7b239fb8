/*
 * Plain user record with id, avatar, name and an integer sex.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameUser implements Keepable {

    public String id;
    public String avatar;
    public String name;
    public int sex;

}
