/*
 * Serializable holder of one string field, starting empty.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class LocationBean implements Serializable, Stable {
    public String s = "";
}
