/*
 * Keeps at most one Destroyable per string key in a lazily created singleton: adding under a key
 * that is already taken destroys the earlier entry first. removeDestroyAble only unlinks an entry
 * and returns it to the caller, while removeAndDestroyDestroyAble unlinks it and then calls
 * destroy. Every instance method is synchronized on the manager.
 */
package com.mirezo;

import android.text.TextUtils;
import android.util.Log;

import com.mirezo.action.Destroyable;

import java.util.HashMap;
import java.util.Map;

public class DestroyableManager {
    private static final String TAG = "DestroyableManager";
    private static volatile DestroyableManager mInstance;
    private Map<String, Destroyable> mDestroyableMap;

    private DestroyableManager() {
    }

    public static DestroyableManager getInstance() {
        if (mInstance == null) {
            synchronized (CancelableManager.class) {
                if (mInstance == null) {
                    mInstance = new DestroyableManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 同一个key 的后进者会释放之前加入的Destroyable
     */
    public synchronized void addDestroyAble(String key, Destroyable destroyable) {
        if (mDestroyableMap == null) {
            mDestroyableMap = new HashMap<>();
        }
        if (mDestroyableMap.containsKey(key)) {
            mDestroyableMap.remove(key).destroy();
        }
        mDestroyableMap.put(key, destroyable);
        Log.i(TAG, "addDestroyAble: add a destroyable key:" + key);
    }

    public synchronized boolean contains(String key) {
        if (mDestroyableMap == null) {
            return false;
        }
        // A null or empty key is answered false without a map lookup; removeDestroyAble handles it
        // the same way by returning null.
        if(TextUtils.isEmpty(key)){
            return false;
        }
        return mDestroyableMap.containsKey(key);
    }

    public synchronized Destroyable removeDestroyAble(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if(mDestroyableMap==null){
            return null;
        }
        return mDestroyableMap.remove(key);
    }

    public synchronized void removeAndDestroyDestroyAble(String key) {
        // The nested call to the synchronized removeDestroyAble re-enters the monitor this thread
        // already holds, so destroy also runs under the lock.
        Destroyable destroyable = removeDestroyAble(key);
        if (destroyable!=null) {
            destroyable.destroy();
            Log.i(TAG, "removeAndDestroyDestroyAble: remove a destroyable key:" + key);
        }
    }
}
