/*
 * Maps a string key to a list of price entries, each with a type, a title and a count.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.HashMap;
import java.util.List;

public class CardPriceResult implements Keepable {

    public static class CardPriceResultItem implements Keepable {
        public String type;
        public String title;
        public int count;
    }

    public HashMap<String, List<CardPriceResultItem>> prices;
}
