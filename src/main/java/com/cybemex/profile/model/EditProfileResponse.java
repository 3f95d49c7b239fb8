/*
 * Result of a profile save, carrying the server message and any exception.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.mvp.BaseBean;

/**
 * 修改资料响应
 */
public class EditProfileResponse extends BaseBean {

    public EditProfileResponse(String message, Exception e) {
        super(message, e);
    }
}
