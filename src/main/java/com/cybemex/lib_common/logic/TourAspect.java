/*
 * Exposes one shared instance, created lazily by the JVM when get() first loads the holder class.
 */
package com.cybemex.lib_common.logic;

public class TourAspect {

    private TourAspect() {}

    private static class Inner {
        private static final TourAspect instance = new TourAspect();
    }

    public static TourAspect get() {
        return Inner.instance;
    }

    public boolean intercept() {
        return false;
    }
}
