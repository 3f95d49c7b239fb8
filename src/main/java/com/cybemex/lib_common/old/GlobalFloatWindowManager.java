/*
 * Owns a server-notification float-window helper, built from the context, the global service and
 * the system window manager, and forwards app foreground and background events to it. destroy
 * drops the service reference and destroys and clears the helper, after which the forwarding
 * methods do nothing because they check the helper for null.
 */
package com.cybemex.lib_common.old;

import android.content.Context;
import android.view.WindowManager;

import com.cybemex.lib_common.AppLifeCycle;
import com.cybemex.lib_common.ServerNotifyFloatWindowHelper;
import com.mirezo.action.Destroyable;

public class GlobalFloatWindowManager implements Destroyable, AppLifeCycle {

    private final Context mContext;
    private final WindowManager mWindowManager;

    private ServerNotifyFloatWindowHelper mServerNotifyFloatWindowHelper;
    private GlobalService mIGlobalService;

    public GlobalFloatWindowManager(Context context, GlobalService iGlobalService) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mIGlobalService = iGlobalService;
        // The helper is created eagerly, so getServerNotifyFloatWindowHelper returns it until
        // destroy runs and null afterwards.
        mServerNotifyFloatWindowHelper = new ServerNotifyFloatWindowHelper(context, iGlobalService, mWindowManager);
    }

    public ServerNotifyFloatWindowHelper getServerNotifyFloatWindowHelper() {
        return mServerNotifyFloatWindowHelper;
    }

    @Override
    public void destroy() {
        if (mIGlobalService != null) {
            mIGlobalService = null;
        }
        // Clearing the field after destroying the helper makes a second destroy call a no-op
        // instead of destroying the helper twice.
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.destroy();
            mServerNotifyFloatWindowHelper = null;
        }
    }

    @Override
    public void appOnTop() {
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.appOnTop();
        }
    }

    @Override
    public void appInBackGround() {
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.appInBackGround();
        }
    }
}
