/*
 * Song start data. It is Serializable, so instances can be written with Java object streams.
 * String fields default to empty, and toString prints all five fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.io.Serializable;

/**
 * 开始演唱歌曲
 */

public class ServerActionStartSong implements Keepable, Serializable {
    public String name = "";
    public String author = "";
    public String music_id = "";
    public boolean display;
    public String img = "";

    /**
     * Quotes each string field, so an empty value prints as '' and stays visible.
     */
    @Override
    public String toString() {
        return "ServerActionStartSong{" +
                "name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", music_id='" + music_id + '\'' +
                ", display=" + display +
                ", img='" + img + '\'' +
                '}';
    }
}
