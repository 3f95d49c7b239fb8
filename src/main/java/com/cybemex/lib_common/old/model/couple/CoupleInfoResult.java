/*
 * Couple record linking a user and a partner: the ids and profiles of both, proposal, marriage and
 * divorce dates, a status code, a sweetness value, witnesses and divorce-cooldown data.
 * isDivorcing reads the status code. selfIsDivorcingAsker compares the divorce initiator with the
 * current user id held by GlobalUserState. isSelfCouple checks whether an id belongs to either
 * party. Nested types hold witness, sweetness, partner profile and avatar box data, and only
 * AvatarBox also implements Serializable.
 */
package com.cybemex.lib_common.old.model.couple;

import android.text.TextUtils;

import com.garteria.transport.Transportable;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

public class CoupleInfoResult implements Keepable, Transportable {
    public String _id;
    public String user_id;// 用户id
    public String target_id;// 配偶id
    public CoupleUserInfo target_info;// 配偶信息
    public String married_at;
    public String propose_at;
    public String divorcing_at;// 离婚冷静期结束时间
    public String divorcing_user_id;// 离婚发起者id
    public long popular;
    public String oath = "";
    public String createed_at;
    public String propose_gift_type;
    public int pass_days;
    public String updated_at;
    public CoupleUserInfo user_info;// 用户信息
    public CoupleHappyVal happy_val;// 甜蜜值
    public int status; // -1 离婚冷静期  ｜ 1 成功结婚 ｜ 12 成功离婚
    public ArrayList<WitnessItem> witnesseList;
    public long left_divorced_time;// 离婚时间未到的话，这段时间不能再次提起离婚
    public boolean is_divorce_asker = false;// 是否是离婚发起人，被申请方的话要显示同意按钮

    public boolean is_any_blocked;

    /**
     * True only for status -1, the cooldown; married (1) and divorced (12) both give false.
     */
    public boolean isDivorcing() {
        return status == -1;
    }

    public boolean selfIsDivorcingAsker() {
        // TextUtils.equals treats two nulls as equal, so a null divorcing_user_id also matches a
        // null current user id.
        return  TextUtils.equals(divorcing_user_id, GlobalUserState.getGlobalState().getUserId());
    }

    public boolean isSelfCouple(String id) {
        // Example: with user_id "a" and target_id "b", ids "a" and "b" give true and "c" gives
        // false.
        return TextUtils.equals(id, user_id) || TextUtils.equals(id, target_id);
    }

    public static class WitnessItem implements Keepable {

        public String name;
        public String _id;
        public String image;

    }

    public static class CoupleHappyVal implements Keepable {
        public boolean today_task_finish = false;
        public long curr_val = 0;
        public long total = 0;
        public ArrayList<String> say_hi_ids = new ArrayList<>();
    }

    public static class CoupleUserInfo implements Keepable {
        public String _id;
        public String name;
        public String image;
        public int sex;
        public int uid;
        public AvatarBox avatar_box;
    }

    public static class AvatarBox implements Keepable, Serializable {
        public String avatar_box_type;
    }
}
