/*
 * Contract for user state: token, ids, tourist flag and login check, implemented by BaseUserBean.
 */
package com.cybemex.lib_common.bean;

public interface BaseUserLogic {

    String token();

    String id();

    String uid();

    void addToken(TokenBean value);

    void setId(String value);

    void tour(boolean tour);

    boolean isTour();

    boolean isLogin();
}
