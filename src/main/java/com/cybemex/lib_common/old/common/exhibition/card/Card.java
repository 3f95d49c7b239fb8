/*
 * Represents a purchasable card as an IExhibition. Its type and display name are fixed at
 * construction, while the price type, price, count and ticket can be changed later. The name is
 * looked up once from EffectsManager using the type. Most gift-only features of the interface are
 * stubbed with constant returns or empty setters. When present is called, the card pairs itself
 * with the given ExhibitionPackage in one of four CardEvent wrapper events, chosen by the
 * package's from type, and emits it through RxToolKit for whichever screen is listening.
 */
package com.cybemex.lib_common.old.common.exhibition.card;

import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsManager;

import java.util.List;

public class Card implements IExhibition {

    private final String mCardType;
    private final String mCardName;
    private String mCardPriceType;
    private int mCardPrice;
    private int mCardCount;
    /**
     * Starts as an empty string, so getCardTicket returns non-null unless setExhibitionTicket is
     * given null.
     */
    private String mCardTicket = "";
    /**
     * Stays null until setFasterSendList is called; isSupportFasterSend treats a null list and an
     * empty list alike.
     */
    private List<Integer> fasterSendList;

    /**
     * Converted from dp to pixels once, when the class is first loaded, and shared by every card.
     */
    public static final int CARD_DEFAULT_WIDTH = ScreenUtils.dip2px(40);
    public static final int CARD_DEFAULT_HEIGHT = ScreenUtils.dip2px(56);

    public Card(String type, String priceType, int price) {
        // A card built without a count starts at zero.
        this(type, priceType, price, 0);
    }

    public Card(String type, String priceType, int price, int count) {
        mCardType = type;
        mCardPriceType = priceType;
        mCardPrice = price;
        // Resolved only here, so the name always matches the type passed in, and that type cannot
        // change afterwards.
        mCardName = EffectsManager.GetCardNameByType(type);
        mCardCount = count;
    }

    @Override public void decCount() {
        // The guard keeps the count from going below zero: starting at 1, one call gives 0 and
        // further calls leave it at 0.
        if (mCardCount > 0) {
            mCardCount--;
        }
    }

    @Override
    public String getRealType() {
        return mCardType;
    }

    @Override
    public String getExhibitionName() {
        return mCardName;
    }

    @Override
    public String getExhibitionPriceType() {
        return mCardPriceType;
    }

    @Override
    public void updateExhibitionPriceType(String priceType) {
        mCardPriceType = priceType;
    }

    @Override
    public int getExhibitionPrice() {
        return mCardPrice;
    }

    @Override
    public void updateExhibitionPrice(int price) {
        mCardPrice = price;
    }

    @Override
    public int getExhibitionCount() {
        return mCardCount;
    }

    @Override
    public void setExhibitionTicket(String ticket) {
        mCardTicket = ticket;
    }

    @Override
    public String getExhibitionType() {
        return "CARD";
    }

    public String getCardTicket() {
        return mCardTicket;
    }

    @Override
    public int getPopularValue() {
        return 0;
    }

    @Override
    public void setPopularValue(int popularValue) {

    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public int minVipLevel() {
        return 0;
    }

    @Override
    public boolean getIsDecorate() {
        return false;
    }

    @Override
    public String getDisCount() {
        return "";
    }

    @Override
    public String getDisCountImg() {
        return "";
    }

    /**
     * Unlike getDisCount and getDisCountImg, which return empty strings, this returns null, so
     * callers must null-check it.
     */
    @Override
    public String getGiftRebateData() {
        return null;
    }

    @Override
    public void setDisCount(String disCount) {

    }

    @Override
    public void setDisCountImg(String disCountImg) {

    }

    @Override
    public void setGiftRebateData(String disCountImg) {

    }

    @Override
    public String getDisCountRange() {
        return null;
    }

    @Override
    public void setDisCountRange(String disCountRange) {

    }

    @Override
    public String getDaysValue() {
        return "";
    }

    @Override
    public List<Integer> getFasterSendList() {
        return fasterSendList;
    }

    @Override
    public void setFasterSendList(List<Integer> fasterSendList) {
        this.fasterSendList = fasterSendList;
    }

    @Override
    public boolean isSupportFasterSend() {
        return fasterSendList != null && fasterSendList.size() > 0;
    }

    @Override
    public void updateCount(int count) {
        // Overwrites the count with no bound, so a negative value is stored as given, and decCount
        // then leaves it unchanged.
        mCardCount = count;
    }

    @Override
    public int getCount() {
        return mCardCount;
    }

    @Override
    public List<GiftManifestItem.GiftManifestItemTag> getTags() {
        return null;
    }

    @Override
    public String getImageNetUrl() {
        return null;
    }

    @Override
    public void present(ExhibitionPackage exhibitionPackage) {
        // TextUtils.equals is null-safe, so a null or unrecognised from type matches no branch and
        // nothing is emitted.
        if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_GAME")) {
            RxToolKit.Emit(new CardEvent.CardForGameWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_CHAT")) {
            RxToolKit.Emit(new CardEvent.CardForChatWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_MAIN_PAGE")) {
            RxToolKit.Emit(new CardEvent.CardForMainPageWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_OUT_SIDER")) {
            RxToolKit.Emit(new CardEvent.CardForOutSideWrapperEvent(this, exhibitionPackage));
        }
    }

    @Override
    public String toString() {
        // Leaves out the ticket and the faster-send list.
        return "Card{" +
                "mCardType='" + mCardType + '\'' +
                ", mCardName='" + mCardName + '\'' +
                ", mCardPriceType='" + mCardPriceType + '\'' +
                ", mCardPrice=" + mCardPrice +
                ", mCardCount=" + mCardCount +
                '}';
    }
}
