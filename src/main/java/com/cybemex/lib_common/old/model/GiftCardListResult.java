/*
 * Wraps a list of gift card items and looks one item up by its identifier.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

import java.util.List;

public class GiftCardListResult implements Keepable {

    public List<GiftCardItem> datas;


    /**
     * Scans the list in order and returns the first item whose _id matches typeKey. It returns
     * null when datas is null or nothing matches. TextUtils.equals lets a null key match a null
     * _id.
     */
    public GiftCardItem find(String typeKey) {
        if (datas != null) {
            for (GiftCardItem item : datas) {
                if (TextUtils.equals(item._id, typeKey)) {
                    return item;
                }
            }
        }
        return null;
    }
}
