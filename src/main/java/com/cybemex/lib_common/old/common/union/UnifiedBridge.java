/*
 * Routes bridge commands between native code and the React Native and JS sides through one lazily
 * created singleton. Inbound command lines from EmitReceive are parsed into a model and offered to
 * the registered filters in order; if no filter consumes a line, it goes to the handlers
 * registered for the model's action. Handlers are indexed twice, by observer key and by action
 * name, and register, unregister and removal keep both indexes in step. Outbound commands are
 * built into a model tagged by target and published as JSON on an event bus or an Rx stream. A
 * filter object installed through setReactFilter is consulted by filterByReactNative for a type
 * and its params.
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;
import android.util.Log;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.common.union.model.ReactNativeSocketFilter;
import com.orhanobut.logger.Logger;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * RN 和Native之间的命令
 */

public class UnifiedBridge implements IUnifiedBridge {
    private static final String TAG = "UnifiedBridge";
    /**
     * Maps an observer key to its record. The key is a class name when registered through the
     * Object overloads, so instances of one class share it.
     */
    private final Map<String, RNNativeBridgeObserver> mObserverMap = new HashMap<>();
    /**
     * Maps an action name to every holder registered for it, across all observers; the holders are
     * the same objects as in the observer records.
     */
    private final Map<String, List<RNNativeBridgeHolder>> mActionMap = new HashMap<>();
    /**
     * Null until setReactFilter is called; while it is null, filterByReactNative returns false.
     */
    private          ReactNativeSocketFilter              mFilter    = null;

    /**
     * Consulted in insertion order by filterMsg; addFilter keeps equal entries out.
     */
    private final List<UnifiedBridgeFilter> mBridgeFilters = new ArrayList<>();

    /**
     * volatile so the double-checked creation in Impl publishes a fully built instance to other
     * threads.
     */
    private static volatile UnifiedBridge mInstance = null;

    private UnifiedBridge() {
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each building one.
     */
    public static UnifiedBridge Impl() {
        if (mInstance == null) {
            synchronized (UnifiedBridge.class) {
                if (mInstance == null) {
                    mInstance = new UnifiedBridge();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the same singleton as Impl, exposed only through the interface methods.
     */
    public static IUnifiedBridge Api() {
        return Impl();
    }

    private void addFilter(UnifiedBridgeFilter bridgeFilter) {
        if (bridgeFilter != null && !mBridgeFilters.contains(bridgeFilter)) {
            mBridgeFilters.add(bridgeFilter);
        }
    }

    private void removeFilter(UnifiedBridgeFilter bridgeFilter) {
        if (bridgeFilter != null) {
            mBridgeFilters.remove(bridgeFilter);
        }
    }


    /**
     * Runs every handler registered for the model's action with one shared event. Holders flagged
     * autoDispose are collected during the loop and removed after it, because removing from the
     * list while the for-each iterates it would throw ConcurrentModificationException. An action
     * with no holders is dropped silently.
     */
    private void sendMsg(UnifiedBridgeModel model) {
        String action = model.action;
        List<RNNativeBridgeHolder> holders = mActionMap.get(action);
        UnifiedBridgeEvent unifiedBridgeEvent = new UnifiedBridgeEvent(model, this);
        if (holders != null) {
            List<RNNativeBridgeHolder> needRemove = new ArrayList<>();
            for (RNNativeBridgeHolder holder : holders) {
                holder.observerHandler.func(unifiedBridgeEvent);
                if (holder.autoDispose) {
                    needRemove.add(holder);
                }
            }
            for (RNNativeBridgeHolder r : needRemove) {
                removeBirdgeHolder(r);
            }
        }
    }

    /**
     * Lines that give a null model or an empty action stop here. The first filter that returns
     * true consumes the message, and registered handlers never see it; for example, with filters A
     * then B, if A returns true then B is not asked.
     */
    private void filterMsg(String commend) {
        UnifiedBridgeModel model = UnifiedBridgeModel.TurnToUnifiedBridgeModel(commend);
        if (model == null || TextUtils.isEmpty(model.action)) {
            return;
        }
        for (UnifiedBridgeFilter filter : mBridgeFilters) {
            if (filter.filterAction(model.action, model.params, model.options, this)) {
                return;
            }
        }
        Log.i("RNNativeBridge", "RNMsg:action=" + model.action);
        sendMsg(model);
    }

    /**
     * type marks the target ("RN_Native" or "JS_Native"); sync, needcallback and timeout travel
     * together in the options object.
     */
    private UnifiedBridgeModel createModel(String action, String type, JSONObject params, boolean sync, boolean needcallback, long timeout) {
        UnifiedBridgeModel model = new UnifiedBridgeModel();
        model.action = action;
        model.params = params;
        model.type = type;
        UnifiedBridgeModel.UnifiedBridgeModelOption option = new UnifiedBridgeModel.UnifiedBridgeModelOption();
        option.sync = sync;
        option.needcallback = needcallback;
        option.timeout = timeout;
        model.options = option;
        return model;
    }

    /**
     * Reuses the observer record for a known key or creates one, then adds the same holder to both
     * indexes. Nothing checks for duplicates: registering key K for action "a" twice yields two
     * holders, and the handler runs twice per message.
     */
    private void register(String observerKey, String actionName, Action<UnifiedBridgeEvent> action, boolean autoDispose) {
        RNNativeBridgeObserver observer = mObserverMap.get(observerKey);
        List<RNNativeBridgeHolder> holders;
        if (observer != null) {
            holders = observer.observerActions;
        } else {
            observer = new RNNativeBridgeObserver();
            observer.observerKey = observerKey;
            observer.observerActions = new ArrayList<RNNativeBridgeHolder>(3);
            holders = observer.observerActions;
            mObserverMap.put(observer.observerKey, observer);
        }

        RNNativeBridgeHolder holder = new RNNativeBridgeHolder(observerKey, actionName, action, autoDispose);
        holders.add(holder);

        List<RNNativeBridgeHolder> actionHolders = mActionMap.get(holder.action);
        if (actionHolders == null) {
            actionHolders = new ArrayList<>();
            mActionMap.put(holder.action, actionHolders);
        }
        actionHolders.add(holder);
    }

    /**
     * Removes one holder from both indexes; an emptied action list stays in mActionMap, where
     * sendMsg treats it like having no handlers.
     */
    private void removeBirdgeHolder(RNNativeBridgeHolder holder) {
        RNNativeBridgeObserver observer = mObserverMap.get(holder.observerkey);
        if (observer != null) {
            observer.observerActions.remove(holder);
        }
        List<RNNativeBridgeHolder> bridgeHolders = mActionMap.get(holder.action);
        if (bridgeHolders != null) {
            bridgeHolders.remove(holder);
        }
    }

    /**
     * Removes the observer and each of its holders from the action index, dropping an action's
     * list once it becomes empty. An unknown key does nothing.
     */
    private void unregister(String observerKey) {
        RNNativeBridgeObserver observer = mObserverMap.remove(observerKey);

        if (observer == null)
            return;
        for (RNNativeBridgeHolder holder : observer.observerActions) {
            List<RNNativeBridgeHolder> actionHolders = mActionMap.get(holder.action);
            actionHolders.remove(holder);
            if (actionHolders.isEmpty()) {
                mActionMap.remove(holder.action);
            }
        }
    }

    public static void RegisterFilter(UnifiedBridgeFilter filter) {
        Impl().addFilter(filter);
    }

    public static void UnRegisterFilter(UnifiedBridgeFilter filter) {
        Impl().removeFilter(filter);
    }

    /**
     * Entry point for inbound command lines; null or empty lines are ignored before parsing.
     */
    public static void EmitReceive(String commandLine) {
        if (TextUtils.isEmpty(commandLine)) {
            return;
        }
        Impl().filterMsg(commandLine);
    }

    /**
     * Keys by the observer's class name, so every instance of the same class registers under, and
     * unregisters, the same key. This overload defaults autoDispose to true.
     */
    public static void RegisterHandler(Object observerKey, String actionName, Action<UnifiedBridgeEvent> action) {
        if (observerKey == null) {
            return;
        }
        RegisterHandler(observerKey.getClass().getName(), actionName, action);
    }

    /**
     * With autoDispose true, the handler runs on the first matching message and is then removed.
     */
    public static void RegisterHandler(String observerKey, String actionName, Action<UnifiedBridgeEvent> action) {
        RegisterHandler(observerKey, actionName, action, true);
    }

    public static void RegisterHandler(Object observerKey, String actionName, Action<UnifiedBridgeEvent> action, boolean autoDispose) {
        if (observerKey == null) {
            return;
        }
        RegisterHandler(observerKey.getClass().getName(), actionName, action, autoDispose);
    }

    public static void RegisterHandler(String observerKey, String actionName, Action<UnifiedBridgeEvent> action, boolean autoDispose) {
        PLog.i(TAG, "RegisterHandler " + actionName);
        Impl().register(observerKey, actionName, action, autoDispose);
    }

    /**
     * Removes every handler registered under this object's class name, including those registered
     * by other instances of that class.
     */
    public static void UnRegisterHandler(Object observerKey) {
        if (observerKey == null) {
            return;
        }
        UnRegisterHandler(observerKey.getClass().getName());
    }

    public static void UnRegisterHandler(String observerKey) {
        PLog.i(TAG, "UnRegisterHandler " + observerKey);
        Impl().unregister(observerKey);
    }

    @Override
    public void SendCommendIntoRN(String command) {
        // The cast selects the JSONObject overload, so the defaults end up as sync true,
        // needcallback false and timeout 0.
        SendCommendIntoRN(command, (JSONObject) null);
    }

    @Override
    public void SendCommendIntoRN(String command, boolean needcallback) {
        SendCommendIntoRN(command, null, true, needcallback, 0);
    }

    @Override
    public void SendCommendIntoRN(String command, JSONObject params) {
        SendCommendIntoRN(command, params, true, false, 0);
    }

    @Override
    public void SendCommendIntoRN(String command, JSONObject params, boolean sync, boolean needcallback, long timeout) {
        // The model is serialized here; SendCommendIntoRNDirectly posts the raw line as given, so
        // callers can also pass pre-built JSON to it.
        UnifiedBridgeModel model = createModel(command, "RN_Native", params, sync, needcallback, timeout);
        SendCommendIntoRNDirectly(model.toJson());
    }

    @Override
    public void SendCommendIntoRNDirectly(String commendLine) {
        Logger.d(TAG, "SendCommendIntoRNDirectly: " + commendLine);
        // Hands the line to whichever EventBus subscriber handles RNNativeEvent.SendEvent; this
        // class does not deliver it itself.
        EventBus.getDefault().post(new RNNativeEvent.SendEvent(commendLine));
    }

    @Override
    public void SendCommendIntoJS(String command) {
        SendCommendIntoJS(command, (JSONObject) null);
    }

    @Override
    public void SendCommendIntoJS(String command, boolean needcallback) {
        SendCommendIntoJS(command, null, true, needcallback, 0);
    }

    @Override
    public void SendCommendIntoJS(String command, JSONObject params) {
        SendCommendIntoJS(command, params, true, false, 0);
    }

    @Override
    public void SendCommendIntoJS(String command, JSONObject params, boolean sync, boolean needcallback, long timeout) {
        UnifiedBridgeModel model = createModel(command, "JS_Native", params, sync, needcallback, timeout);
        PLog.i(TAG, "sendMessageToJS: " + model.toString());
        // JS-bound commands use the Rx stream rather than EventBus, so RN and JS listeners are
        // separate.
        RxToolKit.Emit(new UnifiedBridgeJSEvent(model.toJson()));
    }

    /**
     * Replaces the whole filter; passing null makes filterByReactNative return false again.
     */
    public void setReactFilter(ReactNativeSocketFilter reactFilter) {
        mFilter = reactFilter;
    }

    @Override
    public boolean filterByReactNative(String type, JSONObject params) {
        // The result stays false when no filter or no data is set. Once data exists, res starts
        // true, and each entry whose type equals the given type overwrites it: false when the
        // entry has no children, otherwise true unless the params value at some child's key equals
        // that child's value. Example: data [{type "chat", children [{key "room", value "5"}]}];
        // type "chat" with room "5" gives false, room "6" gives true, and type "gift" matches no
        // entry and gives true. Any exception during the scan is printed, and the value reached so
        // far is returned.
        boolean res = false;
        try {
            if (mFilter != null && mFilter.data != null) {
                if (!ToolKit.isEmpty(mFilter.data)) {
                    res = true;
                    for (ReactNativeSocketFilter.ReactNativeSocketFilterData data : mFilter.data) {
                        if (TextUtils.equals(data.type, type)) {
                            if (!ToolKit.isEmpty(data.chlid)) {
                                // a matching child value lets the message through
                                res = true;
                                for (ReactNativeSocketFilter.ReactNativeSocketFilterChildType child : data.chlid) {
                                    if (TextUtils.equals(params.optString(child.key), child.value)) {
                                        res = false;
                                        break;
                                    }
                                }
                            } else {
                                res = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * One record per observer key, listing that key's holders so unregister can find them all.
     */
    private static class RNNativeBridgeObserver {
        public String observerKey;
        public List<RNNativeBridgeHolder> observerActions;
    }

    /**
     * One registration. The same instance sits in both the observer list and the action list, and
     * removal from either list matches by object identity, since equals is not overridden.
     */
    private static class RNNativeBridgeHolder {
        public String action;
        public String observerkey;
        public Action<UnifiedBridgeEvent> observerHandler;
        public boolean autoDispose;

        public RNNativeBridgeHolder(String observerkey, String action, Action<UnifiedBridgeEvent> observer, boolean autoDispose) {
            this.observerkey = observerkey;
            this.action = action;
            this.observerHandler = observer;
            this.autoDispose = autoDispose;
        }
    }
}
