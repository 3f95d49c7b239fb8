/*
 * Wraps an operation's outcome as an integer code, an optional message and an optional exception;
 * the message getter falls back from the message to the exception text to an empty string.
 */
package com.cybemex.lib_common.mvp;

import android.text.TextUtils;

import com.cybemex.lib_tools.action.Stable;

public class BaseBean implements Stable {

    private String message;
    private Exception e;
    private int code;

    public BaseBean(int code) {
        this.code = code;
    }

    public BaseBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public BaseBean(String message, int code, Exception e) {
        this.message = message;
        this.code = code;
        this.e = e;
    }

    public BaseBean(String message, Exception e) {
        this.message = message;
        this.e = e;
    }

    public BaseBean(Exception e) {
        this.e = e;
    }

    /**
     * An empty message counts as absent, so new BaseBean("", ex) where ex has the message
     * "timeout" returns "timeout"; with neither set it returns "".
     */
    public String getMsg() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else if (e != null) {
            return e.getMessage();
        } else {
            return "";
        }
    }

    public void setMsg(String msg) {
        message = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Success depends only on the exception and ignores the code, so a bean built from any code
     * alone counts as successful.
     */
    public boolean success() {
        return (e == null);
    }

    public Exception getE() {
        return e;
    }

    public void setE(Exception e) {
        this.e = e;
    }

    public boolean msg() {
        return !TextUtils.isEmpty(getMsg());
    }
}
