/*
 * Holds a user's id, name, sex and image; toString quotes the string fields and prints sex
 * unquoted.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class BlackListMode implements Keepable {
    public String id;
    public String name;
    public int sex;
    public String image;

    @Override
    public String toString() {
        return "VoiceBlackListMode{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                '}';
    }
}
