/*
 * Static, process-wide registry holding at most one IMainContext per CONTEXT_TYPE, so modules can
 * reach each other's contexts by key.
 */
package com.cybemex.lib_common.context;

import java.util.HashMap;
import java.util.Map;

public class ContextPoll {

    public enum CONTEXT_TYPE {
        MODULE_COMMON,
        MODULE_APP,
        MODULE_LOGIN,
        MODULE_PROFILE,
        MODULE_FRIENDS,
        MODULE_GAME;
    }
    private static final Map<CONTEXT_TYPE, IMainContext> contextMap = new HashMap<>();

    public static void registerContext(CONTEXT_TYPE type, IMainContext context) {
        contextMap.put(type, context);
    }

    public static void removeContext(CONTEXT_TYPE type) {
        contextMap.remove(type);
    }

    /**
     * Returns null for a type that was never registered or has been removed; registering a type
     * again replaces the earlier entry.
     */
    public static IMainContext getContext(CONTEXT_TYPE type) {
        return contextMap.get(type);
    }

    public static int size() {
        return contextMap.size();
    }

}
