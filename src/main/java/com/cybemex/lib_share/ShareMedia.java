/*
 * Share destinations; doShare in ShareManager picks one branch per constant.
 */
package com.cybemex.lib_share;

public enum ShareMedia {
    FRIENDS,
    FAMILY,
    WEIXIN,
    WEIXIN_CIRCLE,
    FACEBOOK,
    LINK,
    WHATSAPP,
    INS,
    MESSENGER,
}
