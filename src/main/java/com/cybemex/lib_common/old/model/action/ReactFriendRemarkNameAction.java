/*
 * Wraps a single String-to-String map, which stays null until assigned.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.Map;

/*
 * 好友备注名 相关
 * */
public class ReactFriendRemarkNameAction implements Keepable {
    public Map<String, String> list;
}
