package com.cybemex.lib_common.old.common.exhibition;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

/**
 * One tab of the gift panel. The type is the manifest cat_type: 1 normal, 2 prop, 3 vip, 4 card.
 */
public class TabHolder {

    /**
     * cat_type of the constellation tab, which the panel never shows.
     */
    private static final int TAB_CONSTELLATION = 5;

    private final int tabType;
    private final String tabName;

    public TabHolder(int tabType, String tabName) {
        this.tabType = tabType;
        this.tabName = tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isPropTab() {
        return GiftManifestItem.isPropGift(tabType);
    }

    public boolean isConstellationTab() {
        return tabType == TAB_CONSTELLATION;
    }
}
