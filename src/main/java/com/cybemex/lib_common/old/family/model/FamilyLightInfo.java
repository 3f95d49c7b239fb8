package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every non-transient field type must be serializable too.
 */
public class FamilyLightInfo implements Serializable, Keepable {

    //string	图片ID
    public String imageID;

    //string	工会图片地址
    public String familyImage;

    //string	工会名称
    public String familyName;

    //string	工会简称
    public String familyShortName;

    //string	工会描述
    public String familyDesc;

    //string	国家码
    public String country_code;

    //int		加入策略
    public int familyJoinPolicyType;

    //int		加入等级限制
    public int familyJoinPolicyMinLevel;

    //int64		加入活跃度限制
    public long familyJoinPolicyMinPop;

    //array	关联的房间ID
    public ArrayList<String> attached_rooms = new ArrayList<String>();

    public FamilyLightInfo() {
    }
}
