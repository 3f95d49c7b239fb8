/*
 * Hook that sees each inbound bridge action before the registered handlers; returning true
 * consumes the action, and every filter is also Destroyable.
 */
package com.cybemex.lib_common.old.common.union;

import com.mirezo.action.Destroyable;

import org.json.JSONObject;

public interface UnifiedBridgeFilter extends Destroyable {
    boolean filterAction(String action,
                         JSONObject params,
                         UnifiedBridgeModel.UnifiedBridgeModelOption options,
                         IUnifiedBridge bridge);
}
