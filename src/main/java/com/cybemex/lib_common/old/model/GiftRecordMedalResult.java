/*
 * Holds a list of medal items that starts as an immutable empty list, so a read never meets null.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.Collections;
import java.util.List;

public class GiftRecordMedalResult implements Keepable {

    public List<MedalItem> badges = Collections.emptyList();

    /**
     * Non-static inner class, so creating one needs an enclosing result instance.
     */
    public class MedalItem implements Keepable {
        public String type;
        public String img;
        public String name;
        public int sort;
    }


}
