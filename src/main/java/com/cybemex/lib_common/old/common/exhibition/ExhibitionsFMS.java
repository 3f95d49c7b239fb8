/*
 * Wraps a gift or item into an ExhibitionPackage and hands it straight to an IExhibition through
 * present(). The two overloads match ExhibitionPackage's two constructors.
 */
package com.cybemex.lib_common.old.common.exhibition;

import com.cybemex.lib_common.old.model.UserData;

public class ExhibitionsFMS {

    public static ExhibitionPackage wrapExhibition(String type, String itemKey, UserData toUser) {
        return new ExhibitionPackage(type, itemKey,  toUser);
    }

    public static ExhibitionPackage wrapExhibition(String type, int count, int duration, UserData toUser, String giftKey) {
        return new ExhibitionPackage(type, count, duration, toUser, giftKey);
    }

    /**
     * No check is made; a null iExhibition throws NullPointerException after wrapping, before
     * anything is presented.
     */
    public static void dispatchExhibition(String type, IExhibition iExhibition,String itemKey, UserData toUser) {
        iExhibition.present(wrapExhibition(type, itemKey, toUser));
    }

    public static void dispatchExhibitionWithType(String type, IExhibition iExhibition, int count, int duration, UserData toUser, String giftKey) {
        iExhibition.present(wrapExhibition(type, count, duration, toUser, giftKey));
    }


}
