/*
 * Shared keys and codes for the family screens: role names, Intent-extra and argument keys,
 * join-policy codes and edit-type codes.
 */
package com.cybemex.lib_common.old.family;

public class FamilyConstant {


    public static final String FAMILY_ELITE = "elite";
    public static final String FAMILY_MEMBER = "memeber";
    public static final String FAMILY_ELDER = "elder";
    public static final String FAMILY_DEPUTY = "deputy";
    public static final String FAMILY_OWNER = "owner";
    /**
     * FamilyBackgroundActivity writes and reads its extra under this key, so both sides depend on
     * this one constant.
     */
    public static final String FAMILY_ID = "FAMILY_ID";
    public static final String FAMILY_SHORT_ID = "PARAMS_FAMILY_GID";
    public static final String FAMILY_LIGHT_INFO = "FAMILY_LIGHT_INFO";
    public static final String FAMILY_MEMBERS_INTENT = "FAMILY_MEMBERS_INTENT";

    public static final String FAMILY_EDIT_TYPE = "FAMILY_EDIT_TYPE";
    public static final String FAMILY_EDIT_CONTENT = "FAMILY_EDIT_CONTENT";
    public static final String FAMILY_EDIT_BROADCAST = "FAMILY_EDIT_BROADCAST";
    //家族设置入团方式
    public static final int SETTING_JOIN_POLICY_UNLIMIT = 3;
    public static final int SETTING_JOIN_POLICY_NEED_APPROVE = 1;
    public static final int SETTING_JOIN_POLICY_DISABLED = 2;
    public static final int SETTING_JOIN_POLICY_LIMIT = 4;
    //家族编辑方式
    public static final int TYPE_FAMILY_NAME = 1;
    public static final int TYPE_FAMILY_SHORT_NAME = 2;
    public static final int TYPE_FAMILY_INTRODUCE = 3;
    public static final int FAMILY_REFRESH_LIST = 1001;
}
