/*
 * For one context, subscribes to two RxToolKit events under a key unique to this instance. A
 * RestoreEvent asks the room socket engine to restore the room, and any error message is posted as
 * a toast through SafeHandler. A small-window destroy event posts destruction of the float window.
 * destroy unregisters by key, releases the handler and drops the context; the null checks inside
 * the callbacks cover events that arrive after that.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;

import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.common.event.SmallWindowEvent;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.mirezo.action.Destroyable;

public class MainActivityFloatWindowHelper implements Destroyable {
    private Context mContext;
    private SafeHandler mSafeHandler = new SafeHandler();

    public MainActivityFloatWindowHelper(Context context) {
        mContext = context;
        initListener();
    }

    /**
     * Field initializers run before the constructor body, so this key is set before initListener
     * uses it. The hashCode suffix keeps each instance's key distinct, so one helper's UnRegister
     * leaves the others' subscriptions in place.
     */
    private final String RX_KEY = "MainActivityFloatWindowHelper" + this.hashCode();

    private void initListener() {
        RxToolKit.Build(RX_KEY, RestoreEvent.class).action(event -> {
            if (mContext != null) {
                MainApplication.get().getRoomSocketEngine().restoreRoom(mContext, event.isNeedHandOver(), e -> {
                    if (mSafeHandler != null) {
                        // The toast is posted through the handler rather than shown from inside
                        // the error callback.
                        mSafeHandler.post(() -> {
                            ToastToolKit.showShort(e.getMessage());
                        });
                    }
                });
            }
        }).register();
        RxToolKit.Build(RX_KEY, SmallWindowEvent.NotifyDesTorySW.class).action(sw -> {
            if (mSafeHandler != null) {
                mSafeHandler.post(() -> {
                    if (mContext != null) {
                        FloatWindowCommander.DestroyFloatWindow(mContext, null);
                    }
                });
            }
        }).register();
    }

    @Override
    public void destroy() {
        // Unregisters first so no new events arrive while the handler and context are being
        // released.
        RxToolKit.UnRegister(RX_KEY);
        if (mSafeHandler != null) {
            mSafeHandler.release();
            mSafeHandler = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
