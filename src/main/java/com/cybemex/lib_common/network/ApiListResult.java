/*
 * One page of a list response, holding the paging window, the overall total, a group id, a sort
 * value and the items in datas.
 */
package com.cybemex.lib_common.network;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class ApiListResult<T> implements Keepable {

    public int skip;
    public int limit;
    public int total;
    public String groupId;
    public Object sort;
    public Integer require_count;
    public ArrayList<T> datas;

}
