/*
 * Paged list of FamilyMemberInfo with skip, limit and total counts. require_count is a boxed
 * Integer, so it can be null, unlike the int fields.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;
import com.cybemex.lib_tools.action.Stable;

import java.util.ArrayList;

public class FamilyMemberInfoParse implements Stable {

    public ArrayList<FamilyMemberInfo> datas;
    public Integer require_count;
    public String groupId;
    public int skip;
    public int limit;
    public int total;
    public Object sort;
}
