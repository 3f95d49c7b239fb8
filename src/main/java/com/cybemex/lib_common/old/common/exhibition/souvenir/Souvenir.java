/*
 * Represents a souvenir item as an IExhibition. The (type, count) constructor fills the name,
 * popularity, rebate message, rebate image and quick-send list from the EffectsManager manifest
 * entry for the type, when one exists. The five-argument constructor takes the name, image and
 * days directly and marks the item as decorate. present does not act on the souvenir itself; it
 * wraps it with the package in one of four SouvenirEvent types, chosen by the package's from type,
 * and emits it through RxToolKit.
 */
package com.cybemex.lib_common.old.common.exhibition.souvenir;

import android.text.TextUtils;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;
import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsManager;

import java.util.List;

public class Souvenir implements IExhibition {

    /**
     * Key for the manifest lookup and the value returned by getRealType; it is fixed once
     * constructed.
     */
    private final String mSouvenirType;
    /**
     * Stays null when the (type, count) constructor finds no manifest entry.
     */
    private String mSouvenirName;
    /**
     * Only the decorate constructor sets this, so getImageNetUrl returns null for items built from
     * the manifest.
     */
    private String mSouvenirImage;
    private int mSouvenirCount;
    private String mSouvenirPriceType;
    private int mSouvenirPrice;
    private int mPopular = 0;
    /**
     * These string fields start as empty strings, so their getters return "" rather than null
     * until something assigns them.
     */
    private String mSouvenirTicket = "";
    private String mSouvenirDiscount = "";
    private String mSouvenirDiscountImg = "";
    private String mGiftRebateData = "";
    private String mGiftDisCountRange = "";
    /**
     * Set only by the decorate constructor; manifest-built items report "".
     */
    private String mDays = "";
    public boolean isDecorate = false;

    private List<Integer> fasterSendList;

    public Souvenir(String type, int count) {
        mSouvenirType = type;
        mSouvenirCount = count;

        // When the lookup returns null, every manifest-derived field keeps its default: name null,
        // popularity 0, rebate strings "" and no quick-send list.
        GiftManifestItem mGiftManifestItem = EffectsManager.getGiftManifestItem(mSouvenirType);
        if (mGiftManifestItem != null) {
            mSouvenirName = mGiftManifestItem.getName();
            mPopular = mGiftManifestItem.popular;
            mGiftDisCountRange = mGiftManifestItem.rebateMsg;
            if (mGiftManifestItem.rebateInfo != null) {
                mSouvenirDiscountImg = mGiftManifestItem.rebateInfo.img;
            }
            if (mGiftManifestItem.option != null) {
                // Goes through the setter, so isSupportFasterSend then reflects whether the
                // manifest supplied any multiples.
                setFasterSendList(mGiftManifestItem.option.multi);
            }
        }
    }

    /**
     * Skips the manifest entirely, so popularity, rebate fields and the quick-send list keep their
     * defaults.
     */
    public Souvenir(String type, int count, String name, String image,String days) {
        mSouvenirType = type;
        mSouvenirCount = count;
        mSouvenirName = name;
        mSouvenirImage = image;
        mDays=days;
        isDecorate = true;
    }

    @Override
    public String getRealType() {
        return mSouvenirType;
    }

    @Override
    public String getExhibitionName() {
        return mSouvenirName;
    }

    @Override
    public String getExhibitionType() {
        // Constant for every instance, whichever constructor built it.
        return "SOUVENIR";
    }

    @Override
    public String getExhibitionPriceType() {
        return mSouvenirPriceType;
    }

    @Override
    public int getExhibitionPrice() {
        return mSouvenirPrice;
    }

    @Override
    public void updateExhibitionPriceType(String priceType) {

    }

    @Override
    public void updateExhibitionPrice(int price) {

    }

    @Override
    public void present(ExhibitionPackage ep) {
        // TextUtils.equals handles null, so a null or unmatched from type emits no event at all.
        if (TextUtils.equals(ep.getFromType(), "FROM_GAME")) {
            RxToolKit.Emit(new SouvenirEvent.SouvenirForGameWrapperEvent(this, ep));
        } else if (TextUtils.equals(ep.getFromType(), "FROM_CHAT")) {
            RxToolKit.Emit(new SouvenirEvent.SouvenirForChatWrapperEvent(this, ep));
        } else if (TextUtils.equals(ep.getFromType(), "FROM_MAIN_PAGE")) {
            RxToolKit.Emit(new SouvenirEvent.SouvenirForMainPageWrapperEvent(this, ep));
        } else if (TextUtils.equals(ep.getFromType(), "FROM_OUT_SIDER")) {
            RxToolKit.Emit(new SouvenirEvent.SouvenirForOutSideWrapperEvent(this, ep));
        }
    }

    @Override
    public List<GiftManifestItem.GiftManifestItemTag> getTags() {
        // No tags are kept; callers must accept null here.
        return null;
    }

    @Override
    public int getExhibitionCount() {
        return mSouvenirCount;
    }

    @Override
    public void setExhibitionTicket(String exhibitionTicket) {
        mSouvenirTicket = exhibitionTicket;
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
    public void setPopularValue(int p) {
        mPopular = p;
    }

    @Override
    public int getPopularValue() {
        return mPopular;
    }

    @Override
    public String getDaysValue() {
        return mDays;
    }

    @Override
    public boolean getIsDecorate() {
        return isDecorate;
    }

    @Override
    public String getDisCount() {
        return mSouvenirDiscount;
    }

    @Override
    public void setDisCount(String p) {
        mSouvenirDiscount = p;
    }

    @Override
    public String getDisCountImg() {
        return mSouvenirDiscountImg;
    }

    @Override
    public void setDisCountImg(String p) {
        mSouvenirDiscountImg = p;
    }

    @Override
    public String getGiftRebateData() {
        return mGiftRebateData;
    }

    @Override
    public void setGiftRebateData(String gift) {
        this.mGiftRebateData = gift;
    }

    @Override
    public String getDisCountRange() {
        return mGiftDisCountRange;
    }

    @Override
    public void setDisCountRange(String p) {
        this.mGiftDisCountRange = p;
    }

    @Override
    public void decCount() {
        // There is no lower bound, so a count of 0 becomes -1.
        mSouvenirCount--;
    }

    @Override
    public void updateCount(int count) {
        mSouvenirCount = count;
    }

    @Override
    public int getCount() {
        return mSouvenirCount;
    }

    @Override
    public String getImageNetUrl() {
        return mSouvenirImage;
    }

    @Override
    public List<Integer> getFasterSendList() {
        return fasterSendList;
    }

    @Override
    public void setFasterSendList(List<Integer> integers) {
        this.fasterSendList = integers;
    }

    @Override
    public boolean isSupportFasterSend() {
        // True only for a non-null list with at least one entry; both null and an empty list give
        // false.
        return fasterSendList != null && fasterSendList.size() > 0;
    }
}
