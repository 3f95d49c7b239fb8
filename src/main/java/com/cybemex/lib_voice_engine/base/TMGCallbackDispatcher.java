package com.cybemex.lib_voice_engine.base;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GME takes one delegate; this dispatcher is that delegate and hands each event to the
 * listeners added for its type, in the order they were added.
 */
public class TMGCallbackDispatcher {

    private static final TMGCallbackDispatcher sInstance = new TMGCallbackDispatcher();

    private final Map<ITMGContext.ITMG_MAIN_EVENT_TYPE, List<TMGDispatcherBase>> mDelegates = new HashMap<>();

    private final ITMGContext.ITMGDelegate mItmgDelegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
            dispatch(type, data);
        }
    };

    public static TMGCallbackDispatcher getInstance() {
        return sInstance;
    }

    public ITMGContext.ITMGDelegate getItmgDelegate() {
        return mItmgDelegate;
    }

    /**
     * A listener already added for the type is not added twice.
     */
    public synchronized void AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE type, TMGDispatcherBase delegate) {
        List<TMGDispatcherBase> list = mDelegates.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mDelegates.put(type, list);
        }
        if (!list.contains(delegate)) {
            list.add(delegate);
        }
    }

    public synchronized void RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE type, TMGDispatcherBase delegate) {
        List<TMGDispatcherBase> list = mDelegates.get(type);
        if (list != null) {
            list.remove(delegate);
        }
    }

    /**
     * Listeners are taken from a copy, since handlers add and remove listeners while an event is
     * dispatched.
     */
    private void dispatch(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
        List<TMGDispatcherBase> targets;
        synchronized (this) {
            List<TMGDispatcherBase> list = mDelegates.get(type);
            if (list == null || list.isEmpty()) return;
            targets = new ArrayList<>(list);
        }
        for (TMGDispatcherBase target : targets) {
            target.OnEvent(type, data);
        }
    }
}
