/*
 * A plain holder for the values sent at registration, with one getter and setter per field.
 * Nothing is checked, trimmed or defaulted: a setter stores the value it is given, including null
 * or an empty string, and a getter returns null for any field never set. Every field is a String,
 * so Serializable needs no extra handling for the object to travel inside an intent extra.
 */
package com.cybemex.login.register;

import java.io.Serializable;

/**
 * Registration input. RegisterPreView fills phone, code, passwords and country code and passes it
 * on through the intent (hence Serializable); RegisterView adds name, gender, avatar and device ids
 * before LoginAPI.register posts it.
 */
public class RegisterRequest implements Serializable {

    /**
     * Any field may still be null when the request is posted if its step did not set it.
     */
    private String phone;
    private String code;
    private String password;
    private String rPassword;
    private String country_code;

    private String name;
    private String gender;
    private String image;

    /**
     * Three separate device identifier strings; each is stored exactly as passed, with no check
     * that any of them is present.
     */
    private String adId;
    private String googleAdId;
    private String androidId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The getter keeps the field name as written, so callers must use getrPassword and
     * setrPassword.
     */
    public String getrPassword() {
        return rPassword;
    }

    public void setrPassword(String rPassword) {
        this.rPassword = rPassword;
    }

    public String getCountry_code() {
        return country_code;
    }

    /**
     * The underscore is part of the property name, so the accessors are getCountry_code and
     * setCountry_code.
     */
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
}
