/*
 * Describes the family background options: the current image, the default image and the custom
 * images, plus upload limits and counts. By default max_image is 1 and the two counters are 0.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class FamilyBackgroundApiResult implements Keepable {
    public int max_image = 1;

    public int upload_limit = 0;

    public int upload_times = 0;

    public ImageItem current;

    public ImageItem default_image;

    public List<ImageItem> customs;

    public FamilyBackgroundApiResult() {
    }

    /**
     * Non-static inner class, so creating an instance needs an enclosing
     * FamilyBackgroundApiResult.
     */
    public class ImageItem implements Keepable {
        public String url = "";

        public String image_id = "";

        public boolean selected = false;
    }
}
