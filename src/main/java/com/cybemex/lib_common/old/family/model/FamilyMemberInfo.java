/*
 * One member entry with profile fields, an activity value, a status string and nested game info.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.mirezo.action.Keepable;

public class FamilyMemberInfo implements Keepable {

    public String name;
    public String id;
    public String image;
    public int sex;
    public String title;
    public int active_point;
    public String status;
    public UserInfoResult.UserInfoGameResult game;

    public FamilyMemberInfo() {
    }
}
