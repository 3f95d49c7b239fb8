/*
 * Mutable holder for one login attempt. It carries the account fields for phone or uid login, the
 * password, the captcha result filled in after verification, and device identifiers set
 * separately. useID chooses which account field getAccount and LoginModel use.
 */
package com.cybemex.login.model;

public class LoginRequest {

    private String countryCode;
    private String phone;
    private String uid;

    private boolean useID;

    private String psw;

    private String captcha_result;

    private String adId;

    private String googleAdId;

    private String androidId;

    /**
     * The caller picks useID here. If it is true, uid stays null unless setUid is called later.
     */
    public LoginRequest(String countryCode, String phone, String psw, boolean useID) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.psw = psw;
        this.useID = useID;
    }

    /**
     * The uid form always sets useID to true, and countryCode and phone stay null.
     */
    public LoginRequest(String uid, String psw) {
        this.uid = uid;
        this.psw = psw;
        this.useID = true;
    }

    public String getCaptcha_result() {
        return captcha_result;
    }

    public void setCaptcha_result(String captcha_result) {
        this.captcha_result = captcha_result;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isUseID() {
        return useID;
    }

    public void setUseID(boolean useID) {
        this.useID = useID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Plain concatenation with no separator: +1 and 5550100 give +15550100. A null part is written
     * as the text null.
     */
    public String getAllPhone() {
        return this.countryCode + this.phone;
    }

    /**
     * Follows useID. The phone returned here excludes the country code.
     */
    public String getAccount() {
        if (useID) {
            return this.uid;
        } else {
            return this.phone;
        }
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
