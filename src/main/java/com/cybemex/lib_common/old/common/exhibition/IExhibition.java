/*
 * Contract for every item the gift panel shows. It covers read-only display data (name, type,
 * image, tags, VIP level, decoration flag, days value), price, price type and count values that
 * callers can overwrite, settable discount, rebate and quick-send data, and a setter for a ticket
 * string. present() sends the item with an ExhibitionPackage that describes the source type and
 * the recipient.
 */
package com.cybemex.lib_common.old.common.exhibition;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

import java.util.List;

/**
 * An item of the gift panel: a gift, a card or a souvenir.
 */
public interface IExhibition {

    String getRealType();

    String getExhibitionName();

    /**
     * "GIFT", "CARD" or "SOUVENIR".
     */
    String getExhibitionType();

    String getExhibitionPriceType();

    void updateExhibitionPriceType(String priceType);

    int getExhibitionPrice();

    void updateExhibitionPrice(int price);

    int getExhibitionCount();

    void setExhibitionTicket(String ticket);

    void present(ExhibitionPackage exhibitionPackage);

    int getPopularValue();

    void setPopularValue(int popularValue);

    boolean isVip();

    int minVipLevel();

    boolean getIsDecorate();

    String getDisCount();

    void setDisCount(String disCount);

    String getDisCountImg();

    void setDisCountImg(String disCountImg);

    String getGiftRebateData();

    void setGiftRebateData(String giftRebateData);

    String getDisCountRange();

    void setDisCountRange(String disCountRange);

    String getDaysValue();

    List<Integer> getFasterSendList();

    void setFasterSendList(List<Integer> fasterSendList);

    boolean isSupportFasterSend();

    void updateCount(int count);

    void decCount();

    int getCount();

    List<GiftManifestItem.GiftManifestItemTag> getTags();

    String getImageNetUrl();
}
