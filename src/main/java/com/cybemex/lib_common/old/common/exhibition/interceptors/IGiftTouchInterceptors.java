/*
 * Declares a boolean check keyed by a gift type string, plus an int accessor.
 */
package com.cybemex.lib_common.old.common.exhibition.interceptors;

public interface IGiftTouchInterceptors {

    boolean onInterceptor(String giftType);

    int getTips();

}
