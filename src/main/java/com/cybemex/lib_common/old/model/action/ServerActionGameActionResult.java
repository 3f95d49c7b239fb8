/*
 * Carries a game action result with its data, position and card pair lists. It counts as alive for
 * five minutes, measured from when the instance is constructed.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.List;

/*
* 翻牌相关反馈回来的消息
* */
public class ServerActionGameActionResult implements Keepable {

    public String id;

    public String type;

    public int duration;

    // 翻牌
    public String action;

    public ServerActionGameActionResultData data;

    public int position;

    public List<List<String>> pairs;    //  配对的两张牌

    public List<List<String>> paired;   //  配对完成的牌

    /**
     * Set once at construction to the current time plus 300000 ms; it is private and nothing here
     * changes it later.
     */
    private long endTime = System.currentTimeMillis() + 1000 * 60 * 5;


    /**
     * True until five minutes have passed since construction.
     */
    public boolean isAlive() {
        return this.endTime > System.currentTimeMillis();
    }

    /**
     * Milliseconds left before endTime, which turn negative once isAlive is false. For example, 60
     * s after creation it returns 240000.
     */
    public long getShowTime() {
        return this.endTime - System.currentTimeMillis();
    }

    /**
     * Card data. cards starts as an immutable empty list, repeat starts at 1, and the other fields
     * start at false or 0.
     */
    public static class ServerActionGameActionResultData implements Keepable {

        public boolean reset;

        public List<String> cards = Collections.emptyList();

        public int repeat = 1;

        public boolean before_pop;

        public int stay;
    }
}
