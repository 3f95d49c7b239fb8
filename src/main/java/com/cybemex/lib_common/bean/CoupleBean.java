/*
 * Describes a user's couple link: flags, partner id, name, sex, image, married_at text, day count,
 * a popularity long and an avatar box. The String fields have no initializers, so they start null.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class CoupleBean implements Stable, Serializable {

    public boolean has_couple;
    public boolean display;

    public boolean is_asker;
    public String couple_info_id;
    public String couple_user_id;// 情侣ID
    public String name;
    public int sex;
    public String image;

    public String married_at;
    public int pass_days;//在一起天数

    public long popular;

    public CoupleInfoResult.AvatarBox avatar_box;
}
