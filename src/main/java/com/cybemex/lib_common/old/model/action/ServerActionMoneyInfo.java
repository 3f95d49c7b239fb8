/*
 * Wraps money balances two levels deep, so a reader goes from data to money to the four long
 * values. Either level may be null.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 服务器金币数据
 */
public class ServerActionMoneyInfo implements Keepable {
    public Data data;

    public static class Data implements Keepable {
        public Money money;
    }

    public static class Money implements Keepable {
        public long dim;
        public long gold;
        public long kdim;
        public long kgold;
    }

}
