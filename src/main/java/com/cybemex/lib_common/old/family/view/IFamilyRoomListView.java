/*
 * Contract for the room list view: it renders FamilyRoomListViewRenderData, accepts a back-button
 * listener and exposes intents for room lists, selection toggles and page requests.
 */
package com.cybemex.lib_common.old.family.view;

import android.view.View;

import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderView;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.render.FamilyRoomListViewRenderData;

import java.util.List;

public interface IFamilyRoomListView extends RenderView<FamilyRoomListViewRenderData> {

    void backClickListener(View.OnClickListener listener);

    RenderIntent<List<FamilyRoom>> renderFamilyRoomListIntent();

    RenderIntent<FamilyRoomListViewRenderData.FamilyRoomSelectViewRenderData> renderFamilyRoomSelectIntent();

    /**
     * FamilyRoomListViewImpl fills the array as {page number, page size}.
     */
    RenderIntent<int[]> renderFamilyRoomPageIntent();
}
