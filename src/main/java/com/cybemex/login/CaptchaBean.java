/*
 * A plain data holder for a captcha id, a mode number and a verify flag that starts false.
 */
package com.cybemex.login;

public class CaptchaBean {

    public String captcha_id;
    public int mode;
    public boolean need_verify = false;
}
