/*
 * Serializable holder for a single access token string, with a getter and setter whose snake_case
 * name matches the JSON key.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

/**
 * The login token, {"access_token": "..."}.
 */
public class TokenBean implements Serializable {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
