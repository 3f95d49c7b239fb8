/*
 * Callback type for the dialog handlers that RNNativeBridge stores by action name.
 */
package com.welmeren.kako.bridge;

import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;

public interface RNDialogAction {
    void action(RNNativeEvent.RNShowDialogEvent event);
}
