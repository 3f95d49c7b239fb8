/*
 * Selection dialog parameters: title and tip text, a time limit, how many to pick, an operator
 * type and the alives list.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 弹出选择dialog
 */
public class ServerActionSelectDialog implements Keepable {
    public String title;
    public String tip;
    public long duration;
    public int select_count = 1; // default request select 1 user
    public String operator_type;
    public List<Integer> alives;
}
