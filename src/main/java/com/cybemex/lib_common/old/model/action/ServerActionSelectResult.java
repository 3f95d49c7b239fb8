/*
 * Selection result. The strings default to empty and positions to an empty list, so none of them
 * start as null.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出进行选择结果
 */

public class ServerActionSelectResult implements Keepable {
    public String title = "";
    public String content = "";
    public List<Integer> positions = new ArrayList<>(0);
    public long duration;
    public String display_type = "";
}
