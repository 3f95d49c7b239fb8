/*
 * Batches several enter results under the multi_join type. The display flag defaults to false, and
 * the users list starts null.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 多人进来
 */
public class ServerActionMultiJoin implements Keepable {
    public static final String TYPE = "multi_join";
    public List<ServerMessageEnterResult> users;
    public boolean display = false;
}
