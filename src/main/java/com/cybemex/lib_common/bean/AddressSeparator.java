/*
 * Shared separator strings; SPACE joins the parts in AddressBean.getLongAddress.
 */
package com.cybemex.lib_common.bean;

public interface AddressSeparator {
    String POINT = "·";
    String SPACE = " ";
}
