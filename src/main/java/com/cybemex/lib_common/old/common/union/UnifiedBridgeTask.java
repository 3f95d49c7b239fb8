package com.cybemex.lib_common.old.common.union;

import com.garteria.UIActuator;

/**
 * A bridge request that runs until forceEndTask. When options carry a timeout (ms) and the task
 * is still running then, onTimeOut is called and the task ends.
 */
public abstract class UnifiedBridgeTask {

    protected final String action;
    private final UnifiedBridgeModel.UnifiedBridgeModelOption mOptions;
    private final IUnifiedBridge mBridge;
    private volatile boolean mExecuting = false;

    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            if (isExecuting()) {
                onTimeOut(mBridge);
                forceEndTask();
            }
        }
    };

    public UnifiedBridgeTask(String action, UnifiedBridgeModel.UnifiedBridgeModelOption options, IUnifiedBridge bridge) {
        this.action = action;
        this.mOptions = options;
        this.mBridge = bridge;
    }

    public void execute() {
        mExecuting = true;
        if (mOptions != null && mOptions.timeout > 0) {
            UIActuator.postDelay(mTimeOut, mOptions.timeout);
        }
        onExecuting(mBridge);
    }

    public boolean isExecuting() {
        return mExecuting;
    }

    /**
     * An ended task counts as cancelled, so work it started (an upload) can stop.
     */
    public boolean isCancel() {
        return !mExecuting;
    }

    public void forceEndTask() {
        mExecuting = false;
        UIActuator.remove(mTimeOut);
        // A newer task under the same action stays registered.
        if (UnifiedBridgeTaskManager.getInstance().findTask(action) == this) {
            UnifiedBridgeTaskManager.getInstance().removeTask(action);
        }
    }

    protected abstract void onExecuting(IUnifiedBridge bridge);

    protected abstract void onTimeOut(IUnifiedBridge bridge);

    protected abstract void onCancel(IUnifiedBridge bridge);
}
