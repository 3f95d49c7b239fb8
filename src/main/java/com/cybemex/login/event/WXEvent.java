/*
 * Event that carries a single code string in a public mutable field.
 */
package com.cybemex.login.event;

import com.cybemex.lib_tools.action.Stable;

public class WXEvent implements Stable {
    public String code;

    public WXEvent(String code) {
        this.code = code;
    }
 }
