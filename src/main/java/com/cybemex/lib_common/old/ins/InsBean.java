/*
 * Holds a list of image posts, each with string fields for owner, media address, name, link, post
 * ids, media type and timestamp plus an integer __v; only images and media_url have getter and
 * setter pairs, and every other field is read directly.
 */
package com.cybemex.lib_common.old.ins;

import com.mirezo.action.Keepable;

import java.util.List;

public class InsBean implements Keepable {

    public List<ImagePhotos> images;

    public List<ImagePhotos> getImages() {
        return images;
    }

    public void setImages(List<ImagePhotos> images) {
        this.images = images;
    }

    /**
     * Declared static, so an item can be created without an enclosing InsBean.
     */
    public static class ImagePhotos implements Keepable{

        public String user_id;
        public String media_url;
        public String username;
        public String permalink;
        public String id; // Instagram中的帖子ID
        public Integer __v;
        public String _id;
        public String media_type;
        public String timestamp;

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }
    }
}
