/*
 * Holds one photo-wall image URL, which is empty rather than null by default.
 */
package com.cybemex.profile.bean;

public class ProfilePhotoWallModel {
    public String imageUrl = "";
}
