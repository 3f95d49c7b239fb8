/*
 * Describes a friend with profile, status and game stats. Equality and hashing go by id alone, so
 * two items with the same id match even if other fields differ. The status string is
 * colon-separated: getRoomId takes its third part and turnToGameStatus parses its first part as an
 * int, each falling back to a default.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_datasource.UserVipInfo;
import com.mirezo.action.Keepable;

import java.io.Serializable;

public class FriendItem implements Keepable, Serializable {

    public String name = "";
    public int sex;
    public String image;

    public String uid;
    public String id;

    public long created_at;
    public int game_status;
    public String status;
    public FriendItemGame game;
    public String remark = "";

    public UserVipInfo vipInfo;
    public boolean hasCheck = false; // 客户端自定义的一个值

    /**
     * A cast failure on a non-FriendItem is caught and gives false, as does null; two null ids
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        try {
            FriendItem item  = (FriendItem) o;
            if (item != null) {
                isEqual = TextUtils.equals(this.id, item.id);
            }
        } catch (Exception e) {

        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static class FriendItemGame implements Keepable {
        public int experience;
        public int level;
        public int win;
        public int lose;
    }

    // 返回roomId，取不到时为空字符串
    public String getRoomId() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        String split[] = status.split(":");
        try {
            if (split.length < 3) {
                return "";
            }
            return split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


     /**
      * For example, "3:a:b" gives 3, and a non-numeric first part like "x:a" fails parsing and
      * falls back to 1. A status made only of colons splits into an empty array, which also gives
      * 1.
      */
     public int turnToGameStatus() {
        if (TextUtils.isEmpty(status)) {
            return 1; //离线
        }
        String split[] = status.split(":");
        try {
            if (split.length < 1) {
                return 1; //离线
            }
            return Integer.parseInt(split[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
