/*
 * Groups one user's display fields, including VIP info and a singing flag; it implements no
 * interfaces.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_datasource.UserVipInfo;

public class UserDisplayModel {
    public String avatar;
    public String name;
    public String id;
    public int position;
    public int sex;
    public int uid;
    public boolean isSinging;
    public UserVipInfo vipInfo;
}
