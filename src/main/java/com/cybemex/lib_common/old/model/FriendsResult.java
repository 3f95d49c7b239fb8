/*
 * Wraps a list of friends and can drop the current user's own entry from it before returning.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendsResult implements Keepable, Serializable {

    public ArrayList<FriendItem> list;

    // 过滤掉自己
    public ArrayList<FriendItem> filterSelf() {
        if (!ToolKit.isEmpty(list)) {
            FriendItem self = null;
            for (FriendItem item : list) {
                if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                    self = item;
                    break;
                }
            }
            list.remove(self);
        }
        return list;
    }

    @Override
    public String toString() {
        return "FriendsResult{" +
                "list=" + list +
                '}';
    }
}
