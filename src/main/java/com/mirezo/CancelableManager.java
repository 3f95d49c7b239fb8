/*
 * Keeps one pending Cancelable per string key in a lazily created, process-wide singleton, so that
 * recording a new Cancelable under a key first cancels the one already stored there. Callers
 * record through recordUniqueCancelable and should call removeUniqueCancelable when the work ends,
 * so a finished task is not cancelled by a later arrival. Both methods are synchronized on the
 * instance, so map changes never interleave.
 */
package com.mirezo;

import android.util.Log;

import com.mirezo.action.Cancelable;

import java.util.HashMap;
import java.util.Map;

public class CancelableManager {
    private static final String TAG = "RequestTask";
    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile CancelableManager mInstance;
    private Map<String, Cancelable> mCancelableUniqueMap;

    private CancelableManager() {
    }

    public static CancelableManager getInstance() {
        if (mInstance == null) {
            synchronized (CancelableManager.class) {
                if (mInstance == null) {
                    mInstance = new CancelableManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 同一个key再次加入时，取消上一个Cancelable
     */
    public synchronized void recordUniqueCancelable(String key, Cancelable cancelable) {
        if (mCancelableUniqueMap == null) {
            mCancelableUniqueMap = new HashMap<>();
        }
        if (mCancelableUniqueMap.containsKey(key)) {
            mCancelableUniqueMap.remove(key).cancel();
            Log.i(TAG, "recordUniqueCancelable: cancel a Cancelable from map");
        }
        mCancelableUniqueMap.put(key, cancelable);
        Log.i(TAG, "recordUniqueCancelable: add a cancel key:" + key);
    }

    public synchronized void removeUniqueCancelable(String key) {
        if (mCancelableUniqueMap == null) return;
        mCancelableUniqueMap.remove(key);
        Log.i(TAG, "removeUniqueCancelable: remove a cancel key:" + key);
    }
}
