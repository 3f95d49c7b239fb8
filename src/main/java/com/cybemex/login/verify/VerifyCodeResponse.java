/*
 * Wraps one verify or check reply, either as a failure built from an exception or as a status code
 * with the returned user. success() holds only when that code equals LConstants.CODE_SUCCESS.
 */
package com.cybemex.login.verify;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_tools.LConstants;

public class VerifyCodeResponse extends BaseBean {

    private UserBean data;

    public VerifyCodeResponse(Exception e) {
        super(e);
    }

    public VerifyCodeResponse(int code,UserBean data) {
        super(code);
        this.data  = data;

    }

    public UserBean getUserBean(){
        return data;
    }

    @Override
    public boolean success() {
        return getCode() == LConstants.CODE_SUCCESS;
    }
}
