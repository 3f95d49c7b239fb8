/*
 * Carries a register outcome: the exception passed to the base bean and, when registration
 * produced one, the user.
 */
package com.cybemex.login.register;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

public class RegisterResponse extends BaseBean {

    public UserBean userBean;

    public RegisterResponse(Exception e) {
        super(e);
    }

    public RegisterResponse(Exception e, UserBean userBean) {
        super(e);
        this.userBean = userBean;
    }
}
