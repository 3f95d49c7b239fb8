/*
 * Login result built on BaseBean. The exception goes to the base constructor, and userBean stays
 * null unless the two-argument constructor supplies it.
 */
package com.cybemex.login.model;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class LoginResponse extends BaseBean {

    public UserBean userBean;

    public LoginResponse(Exception e) {
        super(e);
    }

    public LoginResponse(Exception e, UserBean userBean) {
        super(e);
        this.userBean = userBean;
    }

}
