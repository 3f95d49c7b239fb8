/*
 * Holds one page of blocked users with total, limit and skip counts.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

public class BlockListResult {
    public int total;

    public int limit;

    public int skip;

    public ArrayList<FriendItem> users;
}
