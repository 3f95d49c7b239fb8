/*
 * Callback type for the page handlers that RNNativeBridge stores by page name.
 */
package com.welmeren.kako.bridge;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

public interface RNPageAction {
    void action(UnifiedBridgeModel.RNShowNativePage page);
}
