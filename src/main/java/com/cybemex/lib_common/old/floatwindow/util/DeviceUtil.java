package com.cybemex.lib_common.old.floatwindow.util;

import android.view.View;

import com.garteria.view.keyboard.KeyBoardUtil;

/**
 * Device helpers used around the room and floating window views.
 */
public class DeviceUtil {

    /**
     * Hides the system keyboard for the window the view is in. A null view is ignored.
     */
    public static void hideInputKeyboard(View view) {
        KeyBoardUtil.hideKeyboard(view);
    }
}
