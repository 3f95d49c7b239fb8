/*
 * Application class for the login module that supplies its module context. create builds one
 * LoginContextImpl around the main context on the first call, registers it, and returns that same
 * instance afterwards. getContext looks up the login context in ContextPoll; if none is stored, it
 * builds one from MainApplication's main context and registers it there.
 */
package com.cybemex.login;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.IMainContext;
import com.cybemex.lib_common.context.MainContextImpl;
import com.orhanobut.logger.Logger;

public class LoginApplication extends MainApplication {

    private static final String TAG = "LoginApplication";

    private ILoginContext mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e(TAG, "onCreate: ");
    }

    @Override
    protected IMainContext create(MainContextImpl mainContext) {
        if (mContext == null) {
            mContext = new LoginContextImpl(mainContext);
            mContext.register();
        }
        return mContext;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_LOGIN;
    }


    public static ILoginContext getContext(){
        ILoginContext loginContext = (ILoginContext) ContextPoll.getContext(ContextPoll.CONTEXT_TYPE.MODULE_LOGIN);
        if (loginContext == null){
            loginContext = new LoginContextImpl((MainContextImpl) MainApplication.get().getMainContext());
            ContextPoll.registerContext(ContextPoll.CONTEXT_TYPE.MODULE_LOGIN,loginContext);
        }
        return loginContext;
    }
}
