/*
 * Lets the user choose which rooms are bound to a family. It fetches room pages from the server,
 * sends each selection change, and returns the bound room ids to the host Activity when the view
 * detaches. The three observed intents are an initial list, a select toggle and a page load. Each
 * feeds mRooms, and every access to mRooms holds its lock because the network callbacks and
 * onDetachView both touch it. Renders are posted through UIActuator from the callbacks, or issued
 * directly when no request is made.
 */
package com.cybemex.lib_common.old.family.presenter;

import android.app.Activity;
import android.content.Intent;

import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_common.old.common.architecture.RenderPresenter;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.model.FamilyRooms;
import com.cybemex.lib_common.old.family.render.FamilyRoomListViewRenderData;
import com.cybemex.lib_common.old.family.view.IFamilyRoomListView;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;

import java.util.ArrayList;

/**
 * 用于列表的pre
 */
public class FamilyRoomListPresenter extends RenderPresenter<IFamilyRoomListView, FamilyRoomListViewRenderData> {

    private final String mFamilyId;
    private final Activity mActivity;
    /**
     * Ids of rooms currently bound to the family. Filled from each loaded page and updated on each
     * successful toggle, then returned to the caller on detach.
     */
    private final ArrayList<String> mRooms = new ArrayList<>();

    public FamilyRoomListPresenter(Activity activity, String familyId) {
        mActivity = activity;
        mFamilyId = familyId;
    }

    @Override
    protected void onAttachView(IFamilyRoomListView view) {
        // An empty list from the view means nothing is cached, so page 1 with 10 rooms is fetched.
        // Otherwise the supplied rooms are rendered as they are, without a request.
        view.renderFamilyRoomListIntent().observe(this, data -> {
            if (ToolKit.isEmpty(data)) {
                //需要请求数据
                FamilyApiManager.getGroupForSettingRooms(mFamilyId, 1, 10, (s, e) -> {
                    FamilyRoomListViewRenderData.FamilyForSettingRoomInfoViewRenderData renderData = new FamilyRoomListViewRenderData.FamilyForSettingRoomInfoViewRenderData();
                    if (e == null) {
                        FamilyRooms rooms = GsonHelper.getGson().fromJson(s, FamilyRooms.class);
                        renderData.setRooms(rooms.rooms);
                        // The render is posted before mRooms is filled; the two are independent.
                        UIActuator.post(() -> render(renderData));
                        if (!ToolKit.isEmpty(rooms.rooms)) {
                            for (FamilyRoom room : rooms.rooms) {
                                // Only rooms already attached to the family are recorded as the
                                // starting bound set.
                                if (room.attached_group) {//已绑定-用于记录关闭onDetach的时候，用于返回
                                    synchronized (mRooms) {
                                        mRooms.add(room.room_id);
                                    }
                                }
                            }
                        }
                    } else {
                        // A failed request still renders, with null rooms, so the view always gets
                        // an answer.
                        renderData.setRooms(null);
                        UIActuator.post(() -> render(renderData));
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            } else {
                FamilyRoomListViewRenderData.FamilyRoomInfoViewRenderData renderData = new FamilyRoomListViewRenderData.FamilyRoomInfoViewRenderData();
                renderData.setRooms(data);
                render(renderData);
            }
        });

        view.renderFamilyRoomSelectIntent().observe(this, data -> {
            if (data != null) {
                // isSelect() true asks the server to bind the room, and false asks it to unbind
                // it. Local state changes only after success.
                FamilyApiManager.setGroupRoom(mFamilyId, data.getRoomId(), data.isSelect(), (s, e) -> {
                    if (e == null) {
                        // The same select data is echoed back to the view as confirmation; a
                        // failure only shows a toast.
                        UIActuator.post(() -> render(data));
                        if (data.isSelect()) {
                            synchronized (mRooms) {
                                // The contains check keeps the id from being added twice when an
                                // already bound room is selected again.
                                if (!mRooms.contains(data.getRoomId())) {
                                    mRooms.add(data.getRoomId());
                                }
                            }
                        } else {
                            synchronized (mRooms) {
                                mRooms.remove(data.getRoomId());
                            }
                        }
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            }
        });

        view.renderFamilyRoomPageIntent().observe(this, data -> {
            if (data != null) {
                FamilyRoomListViewRenderData.FamilyRoomPageRenderData renderData = new FamilyRoomListViewRenderData.FamilyRoomPageRenderData();
                // data[0] is the page index and data[1] the page size, in the same argument order
                // as the initial (1, 10) request.
                FamilyApiManager.getGroupForSettingRooms(mFamilyId, data[0], data[1], (s, e) -> {
                    if (e == null) {
                        FamilyRooms rooms = GsonHelper.getGson().fromJson(s, FamilyRooms.class);
                        renderData.setRooms(rooms.rooms);
                        if (!ToolKit.isEmpty(rooms.rooms)) {
                            synchronized (mRooms) {
                                for (FamilyRoom room : rooms.rooms) {
                                    // New pages add bound rooms not already recorded, so rooms
                                    // toggled earlier or seen on an earlier page are not
                                    // duplicated.
                                    if (room.attached_group && !mRooms.contains(room.room_id)) {
                                        mRooms.add(room.room_id);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                    // Rendered in both outcomes; after an error the rooms field stays null.
                    UIActuator.post(() -> render(renderData));
                });
            }
        });
    }

    @Override
    protected void onDetachView(IFamilyRoomListView view) {
        // A copy of the bound ids is taken under the lock, so later callbacks cannot change the
        // result. It is stored under the extra key "100" and the result code is 100.
        Intent data = new Intent();
        synchronized (mRooms) {
            data.putStringArrayListExtra(String.valueOf(100), new ArrayList<>(mRooms));
        }
        mActivity.setResult(100, data);
    }
}
