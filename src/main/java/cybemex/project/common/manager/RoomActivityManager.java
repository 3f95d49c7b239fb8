/*
 * Keeps a process-wide list of registered activities matched by getActivityName. When add meets an
 * entry with the same name whose singleton() is true, it calls that entry's onFinish and then
 * appends the new one. remove drops the exact instance passed, so each registered instance stays
 * listed until remove is called with it.
 */
package cybemex.project.common.manager;

import android.text.TextUtils;

import com.garteria.PLog;

import java.util.LinkedList;
import java.util.List;

/**
 *描述：RoomActivity管理类
 */
public enum RoomActivityManager {
    INSTANCE;
    private static final String TAG = "RoomActivityManager";
    /**
     * Insertion-ordered, and it can hold several entries with one name, because add appends even
     * when a same-name entry exists.
     */
    private final List<IActivitySingleton> mLists;

    RoomActivityManager() {
        mLists = new LinkedList<>();
    }

    public void add(IActivitySingleton singleton) {
        String activityName = singleton.getActivityName();
        // Only the first matching entry is checked, so with duplicates a later same-name entry is
        // never finished here.
        IActivitySingleton oldActivity = containsByName(activityName);
        if (oldActivity == null) {
            //不存在
            PLog.i(TAG, "add->不存在->activityName:" + activityName);
            mLists.add(singleton);
            PLog.i(TAG, "add->不存在->mLists.size():" + mLists.size());
        }
        else {
            //存在
            if (oldActivity.singleton()) {
                // The old entry is only told to finish; it stays in mLists until its own remove
                // call.
                oldActivity.onFinish();
                PLog.i(TAG, "add->存在->onFinish()");
            }
            mLists.add(singleton);
            PLog.i(TAG, "add->存在->mLists.size():" + mLists.size());
        }
    }

    public void remove(IActivitySingleton singleton) {
        String activityName = singleton.getActivityName();
        PLog.i(TAG, "remove->activityName:" + activityName);
        mLists.remove(singleton);
        PLog.i(TAG, "remove->mLists.size():" + mLists.size());
    }

    private IActivitySingleton containsByName(String activityName) {
        if (mLists != null && mLists.size() > 0) {
            for (IActivitySingleton singleton : mLists) {
                // TextUtils.equals treats two null names as equal, so activities without a name
                // match each other.
                if (TextUtils.equals(activityName, singleton.getActivityName()))
                    return singleton;
            }
        }
        return null;
    }

}
