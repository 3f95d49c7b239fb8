/*
 * Holds one show flag, false by default, which toString prints.
 */
package com.cybemex.lib_common.old.model;

public class AdvConfigResult {
    public boolean show;

    @Override
    public String toString() {
        return "AdvConfigResult{" +
                ", show='" + show + "}";
    }
}
