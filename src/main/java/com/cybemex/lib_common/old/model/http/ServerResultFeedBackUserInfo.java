/*
 * User summary with id, name, image and sex, where sex defaults to 1.
 */
package com.cybemex.lib_common.old.model.http;

import com.mirezo.action.Keepable;

public class ServerResultFeedBackUserInfo implements Keepable {
    public String id;
    public String name;
    public String image;
    public int sex = 1;
}
