/*
 * Result of a profile fetch, holding the fetched user bean alongside any exception kept by the
 * base bean.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;

/**
 * 个人资料响应
 */
public class ProfileResponse extends BaseBean {

    public UserBean userBean;

    public ProfileResponse(UserBean userBean, Exception e) {
        super(e);
        this.userBean = userBean;
    }
}
