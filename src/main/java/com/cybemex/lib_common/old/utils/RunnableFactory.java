package com.cybemex.lib_common.old.utils;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;

public class RunnableFactory {

    /**
     * The message is read from resources when the runnable runs.
     */
    public static Runnable createNetworkErrorRunnable() {
        return () -> ToastToolKit.showShort(MessageUtils.getString(R.string.network_is_unavailable));
    }

    public static Runnable createMsgToastRunnable(String msg) {
        return () -> ToastToolKit.showShort(msg);
    }

    public static Runnable createMsgToastLongRunnable(String msg) {
        return () -> ToastToolKit.showLong(msg);
    }
}
