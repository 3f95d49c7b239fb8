/*
 * Maps a string key to a card entry that holds a count and a list of long expiry values.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.HashMap;

public class CardListResult implements Keepable{

    public static class CardListResultItem implements Keepable {

        public int count;

        public ArrayList<Long> expires;
    }

    public HashMap<String, CardListResultItem> cards;
}
