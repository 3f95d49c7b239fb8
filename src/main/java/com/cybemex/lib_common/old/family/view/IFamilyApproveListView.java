/*
 * Contract for a family approval list screen rendered from FamilyApproveListViewRenderData. It
 * exposes one RenderIntent per user action: a head click carries a String, while item click,
 * approve and ignore each carry a FamilyApproveModel. Approve-all and ignore-all carry
 * EmptyRenderIntent, and loading a page carries a PageModel.
 */
package com.cybemex.lib_common.old.family.view;

import com.cybemex.lib_common.old.common.architecture.ActivityRenderView;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;
import com.cybemex.lib_common.old.family.model.PageModel;
import com.cybemex.lib_common.old.family.render.FamilyApproveListViewRenderData;

public interface IFamilyApproveListView extends ActivityRenderView<FamilyApproveListViewRenderData> {

    RenderIntent<String> renderItemHeadClickIntent();

    RenderIntent<FamilyApproveModel> renderItemClickIntent();

    RenderIntent<EmptyRenderIntent> renderApproveAllIntent();

    RenderIntent<EmptyRenderIntent> renderIgnoreAllIntent();

    RenderIntent<PageModel> renderLoadPageIntent();

    RenderIntent<FamilyApproveModel> renderItemApproveIntent();

    RenderIntent<FamilyApproveModel> renderItemIgnoreIntent();
}
