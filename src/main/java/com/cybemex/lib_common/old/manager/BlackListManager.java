/*
 * Keeps an in-memory set of blocked user ids, shared through one lazily created instance. init
 * fills the set from a stored slash-joined string, and refresh replaces it from the server and
 * writes the same format back so the next init sees it. Until init or a successful refresh has
 * run, the set is empty and has returns false for every id. add and remove change only the
 * in-memory set.
 */
package com.cybemex.lib_common.old.manager;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.ToolKit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BlackListManager {

    private static final String TAG = "BlackListManager";

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BlackListManager mInstance = null;

    /**
     * Starts empty; init swaps in a new set, while refresh, add and remove change this one in
     * place.
     */
    private Set<String> mBlacklistIds = new HashSet<>();

    public static BlackListManager getInstance() {
        if (mInstance == null) {
            synchronized (BlackListManager.class) {
                if (mInstance == null) {
                    mInstance = new BlackListManager();
                }
            }
        }
        return mInstance;
    }

    private BlackListManager() {}

    public void init(Context context) {
        String store = LogicUtils.getBlacklistData();
        // An empty store returns early and keeps whatever set is already held.
        if(TextUtils.isEmpty(store)) {
            return;
        }
        // Example: a stored "u1/u2/u1" becomes the set {u1, u2}, since duplicates collapse.
        String [] ids = store.split("/");
        mBlacklistIds =  new HashSet<>(ids.length);
        Collections.addAll(mBlacklistIds, ids);
    }

    public void refresh() {
        // Without a token the server call is skipped and the current set stays as it is.
        String token = GlobalUserState.getGlobalState().getToken();
        if(TextUtils.isEmpty(token)){
            PLog.i(TAG, "Token is null so skip this refresh");
            return;
        }
        ApiManager.BlockListAll((result, ex) -> {
            // A failed call or a missing result leaves both the set and storage untouched, so a
            // network error does not wipe the list.
            if (ex != null || result == null) {
                return;
            }
            // An empty user list from the server clears both memory and storage.
            if (ToolKit.isEmpty(result.users)) {
                this.mBlacklistIds.clear();
                LogicUtils.storeBlacklist("");
                return;
            }
            this.mBlacklistIds.clear();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < result.users.size(); i++){
                FriendItem item = result.users.get(i);
                builder.append(item.id);
                // The slash goes only between ids, so users u1 and u2 are stored as "u1/u2", which
                // is the format init splits.
                if(i < (result.users.size() - 1)){
                    builder.append("/");
                }
                mBlacklistIds.add(item.id);
            }
            LogicUtils.storeBlacklist(builder.toString());
        });
    }


    public boolean has(String userId) {
        boolean result = false;
        // Null or empty ids return false without touching the set.
        if (!TextUtils.isEmpty(userId)) {
            result = mBlacklistIds.contains(userId);
        }
        return result;
    }

    /**
     * Only the in-memory set changes here and in add; storage is rewritten only by the next
     * refresh.
     */
    public void remove(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mBlacklistIds.remove(userId);
        }
    }

    public void add(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mBlacklistIds.add(userId);
        }
    }
}
