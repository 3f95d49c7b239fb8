/*
 * Wraps a list of BlackListMode users; toString prints the list, so each element's text comes from
 * BlackListMode's own toString.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.BlackListMode;
import com.mirezo.action.Keepable;

import java.util.List;

public class BlackListParserMode implements Keepable {
    public List<BlackListMode> users;

    @Override
    public String toString() {
        return "BlackListParserMode{" +
                "users=" + users +
                '}';
    }
}
