/*
 * Holds one fm_switch flag, false by default, and prints it in toString.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

public class FMConfigBean implements Stable {

    public boolean fm_switch;

    @Override
    public String toString() {
        return "FMConfigBean{" +
                "fm_switch=" + fm_switch +
                '}';
    }
}
