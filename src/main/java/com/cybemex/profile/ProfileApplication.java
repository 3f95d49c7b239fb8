/*
 * Application for the profile module that supplies a profile-specific context. create wraps the
 * given main context in a ProfileContextImpl, registers it on the first call and returns the
 * cached one afterwards. The static getContext looks the context up in ContextPoll under
 * MODULE_PROFILE and, when none is there, builds one from the application's main context and
 * registers it.
 */
package com.cybemex.profile;

import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.IMainContext;
import com.cybemex.lib_common.context.MainContextImpl;

public class ProfileApplication extends MainApplication {

    private static final String TAG = "ProfileApplication";
    private IProfileContext mContext;

    @Override
    public void onCreate(){
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected IMainContext create(MainContextImpl context) {
        if (mContext == null) {
            mContext = new ProfileContextImpl(context);
            mContext.register();
        }
        return mContext;
    }


    public static IProfileContext getContext(){
       // Whatever ContextPoll holds under MODULE_PROFILE is cast to IProfileContext.
       IProfileContext context = (IProfileContext)ContextPoll.getContext(ContextPoll.CONTEXT_TYPE.MODULE_PROFILE);
       if(context == null){
           context = new ProfileContextImpl((MainContextImpl) get().getMainContext());
           ContextPoll.registerContext(ContextPoll.CONTEXT_TYPE.MODULE_PROFILE,context);
       }
       return context;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_PROFILE;
    }
}
