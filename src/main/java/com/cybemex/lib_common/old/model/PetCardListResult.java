/*
 * Holds a list of pet cards that defaults to an immutable empty list.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.List;

public class PetCardListResult implements Keepable {

    public List<PetCardListResultItem> cards = Collections.emptyList();


    /**
     * String fields default to empty strings and count to zero, so an unfilled card holds no null
     * strings.
     */
    public static class PetCardListResultItem implements Keepable {
        public String _id = "";
        public String icon = "";
        public String name = "";
        public String type = "";
        public String days = "";
        public int count;
    }
}
