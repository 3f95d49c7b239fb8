/*
 * Login-module context that keeps the protocol-agreement flag and the signed-in user id in storage
 * reached through LogicUtils, reading the flag lazily and clearing the database whenever a
 * different user id is stored.
 */
package com.cybemex.login;

import android.text.TextUtils;

import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.MainContextImpl;
import com.cybemex.lib_common.logic.LogicUtils;
import com.orhanobut.logger.Logger;

public class LoginContextImpl extends MainContextImpl implements ILoginContext {

    /**
     * Null means not yet loaded; after the first read or store, readProtocol answers from this
     * field without calling LogicUtils.
     */
    private Boolean agreeProtocol = null;

    public LoginContextImpl(MainContextImpl context) {
        super(context);
    }

    @Override
    public boolean readProtocol() {
        if (agreeProtocol == null) {
            agreeProtocol = LogicUtils.readProtocol();
        }
        return agreeProtocol;
    }

    @Override
    public void storeProtocol(boolean flag) {
        LogicUtils.storeProtocol(agreeProtocol = flag);
    }

    private final String oldUserId = "";

    @Override
    public String getOldUserId() {
        return LogicUtils.getOldUserId();
    }

    @Override
    public void storeUserId(String userId) {
        // TextUtils.equals counts two nulls as equal, so storing the same id again, or null over
        // null, keeps the database.
        if (!TextUtils.equals(getOldUserId(), userId)) {
            clearDatabase();
            Logger.d("Change User Login");
        }
        LogicUtils.storeUserId(userId);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_LOGIN;
    }
}
