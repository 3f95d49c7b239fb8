/*
 * Holds a share code and its share link as public fields, in a serializable form whose toString
 * prints both values quoted.
 */
package com.cybemex.lib_share.bean;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class ShareCodeBean implements Serializable, Keepable {
    public String code;
    public String url; //分享链接

    @Override
    public String toString() {
        return "ShareCodeBean{" +
                "code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
