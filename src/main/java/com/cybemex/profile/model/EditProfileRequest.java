/*
 * Holds the edited profile fields to save, with oldBean as the values they are compared against.
 */
package com.cybemex.profile.model;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.UserBean;

/**
 * 修改资料请求
 */
public class EditProfileRequest {

    public String image = "";
    public String imageId = "";
    public String name = "";
    public int sex;
    public String signature = "";
    public String country_code = "";
    public UserBean oldBean;

    /**
     * True when there is no old bean, an image URL is set, or name, signature, sex or country code
     * differ; an untouched form with image "" returns false.
     */
    public boolean hasChange() {
        return (oldBean == null ||
                !TextUtils.isEmpty(image) ||
                !TextUtils.equals(oldBean.getName(), name) ||
                !TextUtils.equals(oldBean.getSignature(), signature) ||
                !(oldBean.getSex() == sex) ||
                !TextUtils.equals(oldBean.getCountry_code(), country_code));
    }
}
