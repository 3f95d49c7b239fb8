/*
 * Carries one animation type key, which VapViewGroup receives through the default event bus.
 */
package com.cybemex.lib_common.old.effect.vap;

public class VapAnimBean {
    public String type;

    public VapAnimBean(String type) {
        this.type = type;
    }
}
