/*
 * Profile module context that passes a main context to the parent constructor and reports
 * MODULE_PROFILE, the key under which ProfileApplication registers it.
 */
package com.cybemex.profile;

import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.MainContextImpl;

public class ProfileContextImpl extends MainContextImpl implements IProfileContext {

    public ProfileContextImpl(MainContextImpl args){
        super(args);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_PROFILE;
    }
}
