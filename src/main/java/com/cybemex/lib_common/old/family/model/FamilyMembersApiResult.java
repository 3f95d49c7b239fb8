/*
 * A page of members: limit, skip and total describe the paging, and require_count may be null.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class FamilyMembersApiResult implements Keepable {
    public int limit;
    public int skip;
    public int total;
    public String sort;
    public String groupId;
    public Integer require_count;
    public ArrayList<FamilyMemberInfo> datas;

    public FamilyMembersApiResult() {
    }
}
