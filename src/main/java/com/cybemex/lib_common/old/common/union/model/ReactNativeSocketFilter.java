/*
 * Data model for a filter list: each entry has a type plus a list of key/value child pairs, and
 * all three classes implement Keepable.
 */
package com.cybemex.lib_common.old.common.union.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class ReactNativeSocketFilter implements Keepable {
    public List<ReactNativeSocketFilterData> data;

    public static class ReactNativeSocketFilterData implements Keepable {
        public String type;
        public List<ReactNativeSocketFilterChildType> chlid;
    }

    public static class ReactNativeSocketFilterChildType implements Keepable {
        public String key;
        public String value;
    }

}
