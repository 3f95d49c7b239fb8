/*
 * Keeps the current user's family membership in a single enum instance: id, gid, lc id, names and
 * owner flag. Static UpdateMemo overloads copy these fields from three kinds of server result.
 * IsMyFamily, IsMyFamilyGid and IsMyFamilyOwner compare a given id with the stored values. Being a
 * member is tracked only through updateMyFamilyId: a non-empty id sets it and an empty or null id
 * clears it.
 */
package com.cybemex.lib_common.old.family;

import android.text.TextUtils;

import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;

/**
 * 家族备忘录
 */

public enum FamilyMemo {
    /**
     * The only instance; every static helper reads and writes this one shared state.
     */
    iMemo;
    private boolean mHasJoinFamily = false;
    private String mFamilyId;
    private String mFamilyLcId;
    private String mFamilyGid;
    private String mFamilyName;
    private String mFamilyShortName;
    private boolean mIsOwner;

    FamilyMemo() {
        // Starts every field empty, and membership and owner false, so the getters never return
        // null before the first update.
        quitFamily();
    }

    public void quitFamily() {
        mIsOwner = false;
        mHasJoinFamily = false;
        mFamilyId = "";
        mFamilyGid = "";
        mFamilyLcId = "";
        mFamilyName = "";
        mFamilyShortName = "";
    }

    public boolean isHasJoinFamily() {
        return mHasJoinFamily;
    }

    public void updateMyFamilyId(String familyId) {
        // Empty or null marks the user as having no family and stores "", never null.
        if (!TextUtils.isEmpty(familyId)) {
            mFamilyId = familyId;
            mHasJoinFamily = true;
        } else {
            mHasJoinFamily = false;
            mFamilyId = "";
        }
    }

    public void updateMyFamilyGid(String familyGid) {
        mFamilyGid = familyGid;
    }

    public void updateMyFamilyName(String familyName) {
        mFamilyName = familyName;
    }

    public void updateMyFamilyShortName(String familyShortName) {
        mFamilyShortName = familyShortName;
    }

    public void updateOwner(boolean isOwner) {
        mIsOwner = isOwner;
    }

    public String getFamilyId() {
        return this.mFamilyId;
    }

    public String getFamilyLcId() {
        return this.mFamilyLcId;
    }

    public String getFamilyGid() {
        return this.mFamilyGid;
    }

    public String getFamilyName() {
        return this.mFamilyName;
    }

    public String getFamilyShortName() {
        return this.mFamilyShortName;
    }

    public boolean isOwner() {
        return mIsOwner;
    }

    public static void UpdateMemo(FamilyInfoApiResult result) {
        // A null or empty member list changes nothing. The memo is updated only if the current
        // user appears among the members, so viewing another family's info leaves the stored
        // family untouched.
        if (result.group.members != null && result.group.members.size() > 0) {
            boolean has = false;
            for (FamilyInfoApiResult.FamilyInfoMember member : result.group.members) {
                if (TextUtils.equals(member.user_id, GlobalUserState.getGlobalState().getUserId())) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                return;
            }
            //跟新是否是家族长
            boolean isOwner = TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId());
            iMemo.updateOwner(isOwner);
            //更新家族 Gid
            iMemo.updateMyFamilyGid(result.group.gid);
            //跟新家族 Id
            iMemo.updateMyFamilyId(result.group._id);
            //更新家族 Name
            iMemo.updateMyFamilyName(result.group.name);
            //更新家族 短名
            iMemo.updateMyFamilyShortName(result.group.short_name);
            //跟新家族 lc id
            iMemo.updateMyFamilyLcId(result.group.lc_id);
        }
    }

    public static void UpdateMemo(FamilyCreateResponseBean result) {
        // A null result or group is ignored. The owner flag is only ever set to true here; when
        // own_id differs, the previous value is kept.
        if (result != null && result.group != null) {
            //更新家族 Gid
            iMemo.updateMyFamilyGid(result.group.gid);
            //更新家族Id
            iMemo.updateMyFamilyId(result.group._id);
            //更新家族名字
            iMemo.updateMyFamilyName(result.group.name);
            //更新家族短名字
            iMemo.updateMyFamilyShortName(result.group.short_name);
            //更新家族 lcid
            iMemo.updateMyFamilyLcId(result.group.lc_id);
            //更新是否是家族长
            if (TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId())) {
                iMemo.updateOwner(true);
            }
        }
    }

    public void updateMyFamilyLcId(String lcId) {
        mFamilyLcId = lcId;
    }

    /**
     * Resets through the setters; the empty id also sets the joined flag to false.
     */
    public static void ClearFamilyMemo() {
        iMemo.updateOwner(false);
        iMemo.updateMyFamilyId("");
        iMemo.updateMyFamilyGid("");
        iMemo.updateMyFamilyName("");
        iMemo.updateMyFamilyShortName("");
        iMemo.updateMyFamilyLcId("");
    }

    public static void UpdateMemo(FamilyInfo info) {
        if (info != null) {
            iMemo.updateOwner(info.is_owner);
            iMemo.updateMyFamilyGid(info.gid);
            iMemo.updateMyFamilyId(info.group_id);
            iMemo.updateMyFamilyName(info.name);
            iMemo.updateMyFamilyShortName(info.short_name);
            iMemo.updateMyFamilyLcId(info.lc_id);
        } else {
            // A null info counts as having no family and clears every field.
            ClearFamilyMemo();
        }
    }

    public static boolean IsMyFamilyOwner(String familyId) {
        // Both conditions must hold: the id is the stored family and the stored owner flag is set.
        if (!IsMyFamily(familyId)) {
            return false;
        }
        if (!iMemo.isOwner()) {
            return false;
        }
        return true;
    }

    public static boolean IsMyFamily(String familyId) {
        // Empty input returns false, so the empty default id never matches.
        if (TextUtils.isEmpty(familyId)) {
            return false;
        }
        String myFamilyId = iMemo.getFamilyId();
        return TextUtils.equals(familyId, myFamilyId);
    }

    public static boolean IsMyFamilyGid(String familyGId) {
        if (TextUtils.isEmpty(familyGId)) {
            return false;
        }
        String myFamilyGid = iMemo.getFamilyGid();
        return TextUtils.equals(familyGId, myFamilyGid);
    }
}
