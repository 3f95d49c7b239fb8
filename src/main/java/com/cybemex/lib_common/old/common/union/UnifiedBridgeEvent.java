package com.cybemex.lib_common.old.common.union;

import androidx.annotation.NonNull;

/**
 * A message from the web or RN side, handed to the handlers registered for its action.
 */
public class UnifiedBridgeEvent {

    private final UnifiedBridgeModel mModel;
    private final IUnifiedBridge mBridge;

    public UnifiedBridgeEvent(UnifiedBridgeModel model, IUnifiedBridge bridge) {
        mModel = model;
        mBridge = bridge;
    }

    public UnifiedBridgeModel getModel() {
        return mModel;
    }

    @NonNull
    @Override
    public String toString() {
        return "UnifiedBridgeEvent{action=" + (mModel == null ? null : mModel.action) + ", bridge=" + mBridge + '}';
    }
}
