/*
 * Keeps two static lookup maps used when showing users: friend id to remark text, and user id to
 * an integer top flag. The remark map is filled from stored JSON when the class loads, kept in
 * step by FriendDataBaseAPI through refreshDecorateMap and removeByIdDecorateMap, and written back
 * as JSON by saveToSP. The display getters prefer a remark over the name the caller passes in.
 * Every method that touches the remark map holds the class lock while doing so.
 */
package com.cybemex.lib_common.database_api;

import android.text.TextUtils;
import android.widget.TextView;

import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class FriendDecorate {

    private static final String TAG = "FriendDecorate";

    private static Map<String, String> mUserNameRemarkMap = new HashMap<>();
    private static Map<String, Integer> mUserTopMap = new HashMap<>();

    // Load the saved remarks on first use
    static {
        String remarkData = LogicUtils.getRemarkData();
        Logger.t(TAG).d("getRemarkData:" + remarkData);
        // A raw Map whose entries are put in as the parser returns them; if parsing yields null
        // the remark map stays empty.
        Map map = GsonParser.parseToMap(remarkData);
        if (map != null) {
            mUserNameRemarkMap.putAll(map);
            Logger.t(TAG).d(mUserNameRemarkMap);
        }
    }

    /**
     * Stores the caller's map reference itself rather than a copy, so later changes the caller
     * makes show up here; null becomes a fresh empty map.
     */
    public static synchronized void refreshRemarkList(Map<String, String> map) {
        mUserNameRemarkMap = map;
        if (mUserNameRemarkMap == null) {
            mUserNameRemarkMap = new HashMap<>();
        }
    }

    public static void refreshTopList(Map<String, Integer> map) {
        mUserTopMap = map;
        if (mUserTopMap == null) {
            mUserTopMap = new HashMap<>();
        }
    }

    public static synchronized void removeByIdDecorateMap(String id) {
        if (!TextUtils.isEmpty(id) && mUserNameRemarkMap.containsKey(id)) {
            Logger.t(TAG).d("remove friend id remark:" + id);
            mUserNameRemarkMap.remove(id);
        }
    }

    /**
     * A non-empty remark is stored under friend.id; an empty or null remark removes any existing
     * entry, so clearing a remark also clears the display override.
     */
    public static synchronized void refreshDecorateMap(Friend friend) {
        if (friend != null) {
            if (!TextUtils.isEmpty(friend.remark)) {
                Logger.t(TAG).d("add friend remark:" + friend);
                mUserNameRemarkMap.put(friend.id, friend.remark);
            } else {
                if (mUserNameRemarkMap.containsKey(friend.id)) {
                    Logger.t(TAG).d("remove friend remark:" + friend);
                    mUserNameRemarkMap.remove(friend.id);
                }
            }
        }
    }

    /**
     * The JSON is built while holding the lock, but the write and log run after it is released.
     */
    public static void saveToSP() {
        String json;
        synchronized (FriendDecorate.class) {
            json = GsonParser.createJson(mUserNameRemarkMap);
        }
        LogicUtils.saveRemarkData(json);
        Logger.t(TAG).d("save friend remark:" + json);
    }

    /**
     * Clears both the in-memory map and the stored remark data.
     */
    public static synchronized void clearDecorateMap() {
        mUserNameRemarkMap.clear();
        LogicUtils.clearRemarkData();
        Logger.t(TAG).d("clear friend remark");
    }

    public static synchronized void decorateUserName(TextView name, String id, String nick) {
        if (mUserNameRemarkMap.containsKey(id)) {
            name.setText(mUserNameRemarkMap.get(id));
        } else {
            name.setText(nick);
        }
    }

    public static synchronized String getUserRemark(String userId) {
        if (mUserNameRemarkMap.containsKey(userId)) {
            return mUserNameRemarkMap.get(userId);
        } else {
            return "";
        }
    }

    /**
     * True only when the stored value equals 1; an unknown user or any other value gives false.
     */
    public static Boolean getUserTop(String userId) {
        if (mUserTopMap.containsKey(userId)) {
            if (mUserTopMap.get(userId) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like getUserRemark, but falls back to remoteName instead of an empty string.
     */
    public static synchronized String getUserMark(String userId, String remoteName) {
        if (mUserNameRemarkMap.containsKey(userId)) {
            return mUserNameRemarkMap.get(userId);
        }
        return remoteName;
    }
}
