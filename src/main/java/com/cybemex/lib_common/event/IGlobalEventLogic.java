package com.cybemex.lib_common.event;

/**
 * GlobalEvent implements this by checking its type against the login constant.
 */
public interface IGlobalEventLogic {

    /**
     * is login
     * @return
     */
    public boolean isLogin();
}
