/*
 * Flattens one gift event and its sending user into a single DecorItem by filling the inherited
 * type, count, name and image fields along with time and user id, name and image.
 */
package com.cybemex.profile.bean;

import com.cybemex.lib_common.old.model.DecorItem;

public class GiftHistoryItemBean extends DecorItem {
    public String userId = "";
    public String userName = "";
    public String userImage = "";
    public String time;

    /**
     * Stores every argument exactly as given, so passing null for a user field replaces its
     * empty-string default with null.
     */
    public GiftHistoryItemBean(String type, int count, String name, String imageUrl, String time, String userId, String userName, String userImage) {
        this.type = type;
        this.count = count;
        this.name = name;
        this.image = imageUrl;
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
    }
}
