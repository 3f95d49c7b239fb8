package com.cybemex.lib_family.bean;

import com.cybemex.lib_datasource.GlobalUserState;

/**
 * Input of FamilyAPI.createFamily. Name and description come from the form, image and image_id
 * from the uploaded icon (null when none); the token and the country code are the logged-in
 * user's, taken when the params are built.
 */
public class FamilyCreateRequestParams {

    private final String name;
    private final String desc;
    private String image;
    private String image_id;
    private final String token;
    private final String country_code;

    public FamilyCreateRequestParams(String name, String desc) {
        this.name = name;
        this.desc = desc;
        this.token = GlobalUserState.getGlobalState().getToken();
        this.country_code = GlobalUserState.getGlobalState().getCountryCode();
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getToken() {
        return token;
    }

    public String getCountry_code() {
        return country_code;
    }
}
