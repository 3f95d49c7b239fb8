package com.cybemex.lib_datasource.bean;

/**
 * One stored emotion package of a user (table EmojiBean). The whole package is kept as JSON in
 * itemsJson; the other columns are the fields it is looked up and compared by.
 */
public class EmojiBean {
    public long id;
    public long rev;
    public int vip_level;
    public String type;
    public String user_id;
    public String name;
    public String remote_zip;
    public String thumbnail;
    public String thumbnail_name;
    public String itemsJson;

    public long getRev() {
        return rev;
    }

    public void setRev(long rev) {
        this.rev = rev;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemote_zip(String remote_zip) {
        this.remote_zip = remote_zip;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_name(String thumbnail_name) {
        this.thumbnail_name = thumbnail_name;
    }

    public String getItemsJson() {
        return itemsJson;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }
}
