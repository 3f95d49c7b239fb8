/*
 * Defines the messages that FamilyApproveListPresenter passes to its view. Each nested subclass is
 * one kind of update, and the view tells them apart by type; the fields are public and set once in
 * the constructor.
 */
package com.cybemex.lib_common.old.family.render;

import com.cybemex.lib_common.old.common.architecture.RenderData;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;

import java.util.List;

/**
 * 家族审批列表Render数据
 */

public class FamilyApproveListViewRenderData implements RenderData {

    //刷新可操作的文案

    public static class NotifyRefreshDataRenderData extends FamilyApproveListViewRenderData {

    }

    public static class BottomOptButtonStatusRenderData extends FamilyApproveListViewRenderData {
        /**
         * The pending-decision count that sets the state of the bottom bulk-action buttons.
         */
        public int optCount;

        public BottomOptButtonStatusRenderData(int count) {
            optCount = count;
        }
    }

    public static class ItemClickRenderData extends FamilyApproveListViewRenderData {
        public FamilyApproveModel model;

        public ItemClickRenderData(FamilyApproveModel model) {
            this.model = model;
        }
    }

    public static class ItemHeadClickRenderData extends FamilyApproveListViewRenderData {
        public String userId;

        public ItemHeadClickRenderData(String id) {
            userId = id;
        }
    }

    public static class LoadPageRenderData extends FamilyApproveListViewRenderData {
        /**
         * The presenter's own list instance, not a copy, so later in-place changes are visible
         * through it.
         */
        public List<FamilyApproveModel> datas;
        public boolean canLoadMore;

        public LoadPageRenderData(List<FamilyApproveModel> datas, boolean canLoadMore) {
            this.datas = datas;
            this.canLoadMore = canLoadMore;
        }
    }
}
