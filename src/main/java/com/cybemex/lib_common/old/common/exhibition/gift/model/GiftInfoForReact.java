/*
 * Plain data holder pairing a gift name string with a gift image string, both starting empty.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import com.mirezo.action.Keepable;

public class GiftInfoForReact implements Keepable {

    public String gift_name = "";
    public String gift_image = "";

}
