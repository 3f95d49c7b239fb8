/*
 * Represents a gift as an IExhibition whose type and price type are fixed at construction. The
 * price is also taken from the constructor, and the update methods never change it. Name, tags,
 * VIP category and minimum level, revision numbers, discount and rebate fields, popularity and
 * count are filled in afterwards through setters. present routes the gift, paired with an
 * ExhibitionPackage, into one of four GiftEvent wrappers chosen by from type, and emits it through
 * RxToolKit the same way Card does with its own events.
 */
package com.cybemex.lib_common.old.common.exhibition.gift;

import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

import java.util.List;

public class Gift implements IExhibition {

    private final String mGiftType;
    private final String mGiftPriceType;
    /**
     * Null until setGiftName is called, so getExhibitionName returns null for a gift built only
     * through the constructor.
     */
    private String mGiftName;
    private int mGiftPrice = 0;
    private int mPopular = 0;
    /**
     * The ticket, discount and rebate strings default to empty rather than null.
     */
    private String mGiftTicket = "";
    private String mGiftDisCount = "";
    private String mGiftDisCountImg = "";
    private String mGiftRebateData = "";
    private String mGiftDisCountRange = "";

    /**
     * isVip reads cat_type through GiftManifestItem.isVipGift, and minVipLevel returns
     * min_vip_level unchanged.
     */
    private int min_vip_level;
    private int cat_type;
    /**
     * Set only by updateCount; decCount leaves it alone.
     */
    private int count = 0;
    private int curRev;
    private int fromRev;
    private List<GiftManifestItem.GiftManifestItemTag> tag;

    /**
     * fromRev and curRev are plain holders; nothing in this class reads them.
     */
    public int getFromRev() {
        return fromRev;
    }

    public void setFromRev(int fromRev) {
        this.fromRev = fromRev;
    }

    public int getCurRev() {
        return curRev;
    }

    public void setCurRev(int curRev) {
        this.curRev = curRev;
    }

    /**
     * The list is stored as given and returned by getTags; it stays null until set.
     */
    public void setTags(List<GiftManifestItem.GiftManifestItemTag> tag) {
        this.tag = tag;
    }

    public int getCat_type() {
        return cat_type;
    }

    public void setCat_type(int cat_type) {
        this.cat_type = cat_type;
    }

    public int getMin_vip_level() {
        return min_vip_level;
    }

    public void setMin_vip_level(int min_vip_level) {
        this.min_vip_level = min_vip_level;
    }

    public void setGiftName(String name) {
        this.mGiftName = name;
    }

    /**
     * Stays null until setFasterSendList is called; isSupportFasterSend is false for a null or
     * empty list.
     */
    private List<Integer> fasterSendList;

    public Gift(String type, String priceType, int price) {
        mGiftType = type;
        mGiftPriceType = priceType;
        mGiftPrice = price;
    }

    @Override
    public String getRealType() {
        return mGiftType;
    }

    @Override
    public String getExhibitionName() {
        return mGiftName;
    }

    @Override
    public String getExhibitionPriceType() {
        return mGiftPriceType;
    }

    /**
     * Has no effect, so the price type stays the value passed to the constructor.
     */
    @Override
    public void updateExhibitionPriceType(String priceType) {

    }

    @Override
    public int getExhibitionPrice() {
        return mGiftPrice;
    }

    /**
     * Has no effect: getExhibitionPrice keeps returning the constructor price.
     */
    @Override
    public void updateExhibitionPrice(int price) {

    }

    @Override
    public void present(ExhibitionPackage exhibitionPackage) {
        // A null or unrecognised from type matches no branch, so no event is emitted.
        if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_GAME")) {
            RxToolKit.Emit(new GiftEvent.GiftForGameWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_CHAT")) {
            RxToolKit.Emit(new GiftEvent.GiftForChatWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_MAIN_PAGE")) {
            RxToolKit.Emit(new GiftEvent.GiftForMainPageWrapperEvent(this, exhibitionPackage));
        } else if (TextUtils.equals(exhibitionPackage.getFromType(), "FROM_OUT_SIDER")) {
            RxToolKit.Emit(new GiftEvent.GiftForOutSideWrapperEvent(this, exhibitionPackage));
        }
    }

    @Override
    public int getExhibitionCount() {
        // Always -1 regardless of updateCount; the stored count is read through getCount instead.
        return -1;
    }

    @Override
    public void setExhibitionTicket(String ticket) {
        mGiftTicket = ticket;
    }

    @Override
    public String getExhibitionType() {
        return "GIFT";
    }

    @Override
    public void setPopularValue(int popularValue) {
        mPopular = popularValue;
    }

    @Override
    public int getPopularValue() {
        return mPopular;
    }

    @Override
    public String getDisCount() {
        return mGiftDisCount;
    }

    @Override
    public String getDisCountImg() {
        return mGiftDisCountImg;
    }

    @Override
    public void setDisCount(String disCount) {
        mGiftDisCount = disCount;
    }

    @Override
    public void setDisCountImg(String disCountImg) {
        mGiftDisCountImg = disCountImg;
    }

    @Override
    public String getGiftRebateData() {
        return mGiftRebateData;
    }

    @Override
    public void setGiftRebateData(String disCountImg) {
        mGiftRebateData = disCountImg;
    }

    @Override
    public String getDisCountRange() {
        return mGiftDisCountRange;
    }

    @Override
    public void setDisCountRange(String disCountRange) {
        mGiftDisCountRange = disCountRange;
    }

    @Override
    public String getDaysValue() {
        return "";
    }

    @Override
    public String getImageNetUrl() {
        return null;
    }

    public String getGiftType() {
        return mGiftType;
    }

    public String getGiftTicket() {
        return mGiftTicket;
    }

    @Override
    public boolean isVip() {
        // Depends only on cat_type; if cat_type was never set, the check runs with the int default
        // of 0.
        return GiftManifestItem.isVipGift(cat_type);
    }

    @Override
    public int minVipLevel() {
        return this.min_vip_level;
    }

    @Override
    public boolean getIsDecorate() {
        return false;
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
        this.count = count;
    }

    /**
     * Does nothing, so the count changes only through updateCount.
     */
    @Override public void decCount() {
    }

    @Override public int getCount() {
        return count;
    }

    @Override
    public List<GiftManifestItem.GiftManifestItemTag> getTags() {
        return this.tag;
    }
}
