/*
 * Holds a URL to show with extra data, a view height of 45 by default, a timeout of 0 and a
 * clickable flag.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/*
 * 全局 Action
 * */
public class GlobalServerActionShowUrl implements Keepable {

    // 待展示的 url
    public String show_url = "";

    public String data = "";

    // 视图高度
    public int view_height = 45;

    public long timeout = 0;

    //可否点击
    public boolean clickable = false;
}
