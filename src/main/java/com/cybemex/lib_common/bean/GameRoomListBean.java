/*
 * One page of GameRoomBean results with limit, skip, page, pages and total counters; rooms starts
 * as an empty mutable list and the ints default to 0.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.util.ArrayList;
import java.util.List;

public class GameRoomListBean implements Stable {
    public List<GameRoomBean> rooms = new ArrayList<>();
    public int limit;
    public int skip;
    public int page;
    public int pages;
    public int total;

    @Override
    public String toString() {
        return "GameRoomListBean{" +
                "rooms=" + rooms +
                ", limit=" + limit +
                ", skip=" + skip +
                ", page=" + page +
                ", pages=" + pages +
                ", total=" + total +
                '}';
    }
}
