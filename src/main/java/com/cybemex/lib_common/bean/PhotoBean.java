/*
 * Serializable holder of a photo's id, full image url and thumbnail url; it has no setters or
 * constructor arguments, so its fields stay null unless filled reflectively, for example by Java
 * deserialization.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

/**
 * One photo of a user's photo wall.
 */
public class PhotoBean implements Serializable {

    private String id;
    private String url;
    private String thumbnail_url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
