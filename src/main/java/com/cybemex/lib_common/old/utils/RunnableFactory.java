/*
 * Builds Runnables that show short or long toasts; the network-error text is looked up when the
 * Runnable runs, not when it is created.
 */
package com.cybemex.lib_common.old.utils;

import cybemex.project.common.utils.MessageUtils;

import com.R;
import com.garteria.ToastToolKit;

public class RunnableFactory {


    public static Runnable createNetworkErrorRunnable() {
        return () -> {
            String msg = MessageUtils.getString(R.string.network_is_unavailable);
            ToastToolKit.showShort(msg);
        };
    }

    /**
     * The message is captured now and shown as a short toast each time the Runnable runs.
     */
    public static Runnable createMsgToastRunnable(String msg) {
        return () -> ToastToolKit.showShort(msg);
    }

    public static Runnable createMsgToastLongRunnable(String msg)
    {
        return () -> ToastToolKit.showLong(msg);
    }
}
