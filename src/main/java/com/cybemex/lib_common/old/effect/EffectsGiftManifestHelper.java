/*
 * Groups gift entries by category type into ResultHolder objects and marks a group as new when any
 * of its gifts has a from-revision equal to its current revision. getAllResultHolder builds one
 * holder per category, keyed in a SparseArray. The deprecated helpers gather only the normal, VIP
 * or prop gifts into a single holder.
 */
package com.cybemex.lib_common.old.effect;

import android.util.SparseArray;

import com.cybemex.lib_common.old.common.exhibition.IExhibition;
import com.cybemex.lib_common.old.common.exhibition.gift.Gift;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.List;

public class EffectsGiftManifestHelper {

    /**
     * Creates a holder the first time each category appears and keeps the list order inside it;
     * when ToolKit.isEmpty reports the list empty, the array comes back empty.
     */
    public static SparseArray<ResultHolder> getAllResultHolder(List<Gift> list) {
        SparseArray<ResultHolder> sparseArray = new SparseArray<>();
        if (!ToolKit.isEmpty(list)) {
            for (Gift item : list) {
                int catType = item.getCat_type();
                ResultHolder holder = sparseArray.get(catType);
                if (holder == null) {
                    holder = new ResultHolder();
                    holder.catType = catType;
                    sparseArray.put(catType, holder);
                }
                if (item.getFromRev() == item.getCurRev()) {
                    holder.hasNew = true;
                }
                holder.data.add(item);
            }
        }
        return sparseArray;
    }

    @Deprecated
    public static ResultHolder getAllNormalGift(List<Gift> list) {
        List<IExhibition> data = new ArrayList<>();
        ResultHolder holder = new ResultHolder();
        holder.data = data;
        if (!ToolKit.isEmpty(list)) {
            for (Gift item : list) {
                if (GiftManifestItem.isNormalGift(item.getCat_type())) {
                    holder.catType = item.getCat_type();
                    if (item.getFromRev() == item.getCurRev()) {
                        holder.hasNew = true;
                    }
                    data.add(item);
                }
            }
        }
        return holder;
    }

    @Deprecated
    public static ResultHolder getVipGift(int id, List<Gift> list) {
        List<IExhibition> data = new ArrayList<>();
        ResultHolder holder = new ResultHolder();
        holder.data = data;
        if (!ToolKit.isEmpty(list)) {
            for (Gift item : list) {
                if (GiftManifestItem.isVipGift(item.getCat_type())) {
                    holder.catType = item.getCat_type();
                    if (item.getFromRev() == item.getCurRev()) {
                        holder.hasNew = true;
                    }
                    data.add(item);
                }
            }
        }
        return holder;
    }

    @Deprecated
    public static ResultHolder getAllPropGift(List<Gift> list) {
        List<IExhibition> data = new ArrayList<>();
        ResultHolder holder = new ResultHolder();
        holder.data = data;
        if (!ToolKit.isEmpty(list)) {
            for (Gift item : list) {
                if (GiftManifestItem.isPropGift(item.getCat_type())) {
                    holder.catType = item.getCat_type();
                    if (item.getFromRev() == item.getCurRev()) {
                        holder.hasNew = true;
                    }
                    data.add(item);
                }
            }
        }
        return holder;
    }

    /**
     * data starts as an empty list, which the deprecated helpers replace with the list they fill.
     */
    public static class ResultHolder {
        public List<IExhibition> data;
        public boolean hasNew = false;
        public int catType;

        public ResultHolder() {
            data = new ArrayList<>();
        }
    }

}
