/*
 * Holds gift price groups, each with a popular flag, a type and its own list of type and count
 * price entries.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

public class GiftListResult {

    public ArrayList<GiftListItem> prices;

    public static class GiftListItem {
        /**
         * 1 推荐的
         */
        public int popular;
        public String type;
        public ArrayList<GiftItemPrice> price;
    }

    public static class GiftItemPrice {

        public String type;
        public int count;
    }
}
