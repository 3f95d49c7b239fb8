/*
 * Carries the input of a phone verification form (country code, phone, code, psw, confirm and a
 * register flag) plus three device ad identifiers. It travels from the view, through the
 * presenter's checks, to the model's API calls. The register flag stays false unless setRegister
 * is called, and it picks the register branch in both the presenter's checks and the model's
 * calls.
 */
package com.cybemex.login.verify;

public class VerifyCodeRequest {

    private String countryCode;
    private String phone;
    private String code;
    private String psw;
    private String confirm;
    /**
     * Defaults to false and no constructor takes it, so only setRegister can turn on the register
     * branch.
     */
    private boolean isRegister;

    private String adId;
    private String googleAdId;
    private String androidId;

    /**
     * Form for asking a code, where only the phone is needed; code, psw and confirm stay null.
     */
    public VerifyCodeRequest(String countryCode, String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }

    public VerifyCodeRequest(String countryCode, String phone, String code, String psw) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.code = code;
        this.psw = psw;
    }

    /**
     * Register form; confirm is needed here because the register check compares it with psw.
     */
    public VerifyCodeRequest(String countryCode, String phone, String code, String psw, String confirm) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.code = code;
        this.psw = psw;
        this.confirm = confirm;
    }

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

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Joins the two parts with no separator: countryCode "44" and phone "7700900123" give
     * "447700900123". A null part shows as the text "null".
     */
    public String getAllPhone() {
        return countryCode + phone;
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

    /**
     * Includes only phone and code; the other fields are left out of the text.
     */
    @Override
    public String toString() {
        return "VerifyCodeRequest{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
