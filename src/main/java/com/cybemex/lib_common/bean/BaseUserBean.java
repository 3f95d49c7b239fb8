/*
 * Holds a user's id, numeric uid, token and tourist flag behind the BaseUserLogic interface. Login
 * state comes only from whether a token has been added, and token() returns "" rather than null
 * when none is set.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class BaseUserBean implements BaseUserLogic, Serializable, Stable {

    protected String id = "";
    protected int uid = 0;
    protected TokenBean token;
    protected boolean isTourist;

    @Override
    public String token() {
        if (token == null) {
            return "";
        }
        return token.getAccess_token();
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String uid() {
        return String.valueOf(uid);
    }

    @Override
    public void addToken(TokenBean token) {
        this.token = token;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-int-range
     * text, and uid then keeps its old value.
     */
    public void setUid(String uid) {
        this.uid = Integer.parseInt(uid);
    }

    @Override
    public boolean isTour() {
        return isTourist;
    }

    @Override
    public void tour(boolean tour) {
        this.isTourist = tour;
    }

    @Override
    public boolean isLogin() {
        return token != null;
    }
}
