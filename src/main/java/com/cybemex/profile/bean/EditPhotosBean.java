/*
 * Holds one photo-wall entry: its id, full-size and thumbnail URLs, a path, and a load status
 * string that starts at LOAD_STATUS_DEFAULT.
 */
package com.cybemex.profile.bean;

public class EditPhotosBean {
    public String id;
    public String url;
    public String thumbnail_url;
    public String path;
    // 图片加载状态
    public String loadingStatus = LOAD_STATUS_DEFAULT;
    public static final String LOAD_STATUS_DEFAULT = "default";
    public static final String LOAD_STATUS_LOADING = "loading";
    public static final String LOAD_STATUS_SUCCESS = "success";
}
