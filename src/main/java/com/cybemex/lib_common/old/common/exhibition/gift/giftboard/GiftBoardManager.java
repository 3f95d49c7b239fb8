/*
 * Lays out up to three gift boards stacked around a fixed point near the top of the screen and
 * keeps them in arrival order. GiftBoardEvents arrive through RxToolKit under this instance's key
 * and are handled in posts on mSafeHandler. A repeat of the same sender seat, receiver seat and
 * gift type bumps the count on the existing board; otherwise a new GiftBoardView is created and
 * the older boards slide up. Each board calls func when its dismiss timer fires, and the manager
 * removes that board and re-lays out the rest. destroy unregisters the key and tears down the
 * boards.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.ViewGroup;

import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.RoomMember;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class GiftBoardManager implements Destroyable, Action<GiftBoardView> {

    private static final String TAG = "GiftBoardManager";

    //屏幕宽度
    private final int ScreenWidth = ScreenUtils.getScreenWidth();
    /**
     * GiftBoardEvent接收的Key 通过hashcode方式保证
     */
    private final String mKey = "" + hashCode();

    private ViewGroup mRootView;
    private Context mContext;

    /**
     * 用于PostMessage
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    private PointF mTopPointWhenThree;
    private PointF mMidPointWhenThree;
    private PointF mBottomPointWhenThree;

    private PointF mTopPointWhenTwo;
    private PointF mBottomPointWhenTwo;

    /**
     * 基准点 用于计算View的坐标
     */
    private final PointF baseLineCenterPoint = new PointF(ScreenWidth >> 1, ScreenUtils.dip2px(130));
    /**
     * 正在展示的GiftViewBoard队列
     */
    private final List<GiftBoardView> mGiftBoardViews = new ArrayList<>();

    public GiftBoardManager(Context context, ViewGroup root) {
        this.mContext = context;
        this.mRootView = root;
        initBaseData();
        initListener();
    }

    /**
     * Every slot shares left = centre x minus half of DEFAULT_WIDTH, so boards are centred
     * horizontally. With a board height H of 180 px and a baseline y of 390 px, the three-board
     * slots get tops of 120, 300 and 480, with the middle board centred on the baseline. The
     * two-board slots get 210 and 390, so the pair straddles the baseline.
     */
    private void initBaseData() {
        final float left = baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1);
        final float mid_top = baseLineCenterPoint.y - (GiftBoardView.DEFAULT_HEIGHT >> 1);
        mMidPointWhenThree = new PointF(left, mid_top);
        // (H >> 1) * 3 rounds down before multiplying, so an odd height of 181 gives 270, not
        // 271.5.
        final float top = baseLineCenterPoint.y - (GiftBoardView.DEFAULT_HEIGHT >> 1) * 3;
        mTopPointWhenThree = new PointF(left, top);
        final float bottom = baseLineCenterPoint.y + (GiftBoardView.DEFAULT_HEIGHT >> 1);
        mBottomPointWhenThree = new PointF(left, bottom);

        final float top2 = baseLineCenterPoint.y - GiftBoardView.DEFAULT_HEIGHT;
        mTopPointWhenTwo = new PointF(left, top2);
        final float bottom2 = baseLineCenterPoint.y;
        mBottomPointWhenTwo = new PointF(left, bottom2);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    private void createAndAddView(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String giftType, String image, PointF point) {
        // Skips creation when either member is null. In the default branch of
        // handleGiftBoardEvent, the oldest board has already been evicted by then, so the stack
        // shrinks by one.
        if (from == null || to == null) return;
        // The board's setters post to its own handler, so its info, gift image and first count are
        // applied after this call returns. Its first moveTo places it at point without animation.
        GiftBoardView giftBoardView = new GiftBoardView(mRootView, this)
                .updateInfo(from, to)
                .updateGiftIv(giftType, image)
                .addCount();
        giftBoardView.updatePoint(point).moveTo();
        mGiftBoardViews.add(giftBoardView);
        // show starts the board's 3 s dismiss timer, which later calls func on this manager.
        giftBoardView.show();
        giftBoardView.addViewToRoot(mRootView);
    }

    private void initListener() {
        // Registers handleGiftBoardEvent for GiftBoardEvent under mKey; destroy unregisters the
        // same key.
        RxToolKit.Build(mKey, GiftBoardEvent.class)
                .action(this::handleGiftBoardEvent)
                .register();
    }

    public void handleGiftBoardEvent(GiftBoardEvent event) {
        // Every list change happens inside a post on mSafeHandler, both here and in func. Any
        // exception, such as one from a null member, is caught and printed, so later events are
        // still handled.
        postSafely(() -> {
            try {
                final RoomMember.RoomMemberData from = event.getFromData();
                final RoomMember.RoomMemberData to = event.getToData();
                final String giftType = event.getGiftType();
                final String image = event.getImage();

                Log.i(TAG, "GiftBoardEvent: update Size when create [" + mGiftBoardViews.size() + "]");
                tryClearData();
                //是否已经存在?
                for (GiftBoardView board : mGiftBoardViews) {
                    // Seat positions and gift type identify a board. isEqual reads values the
                    // board writes in its own posted tasks, so a board created moments earlier
                    // matches only once those tasks have run.
                    if (board.isEqual(from.position, to.position, giftType)) {
                        board.addCount();
                        // Re-showing restarts the 3 s dismiss timer, so repeated gifts keep the
                        // board on screen. The re-layout that follows uses the unchanged size, and
                        // it moves nothing when each board already holds its slot.
                        board.show();
                        updateViewPoint(mGiftBoardViews.size());
                        return;
                    }
                }
                Log.i(TAG, "initListener: begin create ");
                int size = mGiftBoardViews.size();
                // The current count picks the layout. With 0 the new board goes to the centre
                // slot, and with 1 the old board moves up to form a centred pair. With 2 the
                // boards spread over three slots, and with 3 the oldest is evicted before the new
                // board fills the bottom slot.
                switch (size) {
                    case 0: {
                        createAndAddView(from, to, giftType, image, mMidPointWhenThree);
                        break;
                    }
                    case 1: {
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                        createAndAddView(from, to, giftType, image, mBottomPointWhenTwo);
                        break;
                    }
                    case 2: {
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(from, to, giftType, image, mBottomPointWhenThree);
                        break;
                    }
                    default: {
                        // Index 0 is the oldest board and new boards are appended at the end.
                        // Evicting one before adding one keeps the list at no more than three.
                        GiftBoardView board = mGiftBoardViews.get(0);
                        board.destroy();
                        mRootView.removeView(board.getView());
                        mGiftBoardViews.remove(board);
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(from, to, giftType, image, mBottomPointWhenThree);
                    }
                }
                Log.i(TAG, "initListener: after request show" + mGiftBoardViews.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void destroy() {
        RxToolKit.UnRegister(mKey);
        mSafeHandler.release();
        for (GiftBoardView view : mGiftBoardViews) {
            view.destroy();
            mRootView.removeView(view.getView());
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mRootView != null) {
            mRootView = null;
        }
    }

    @Override
    public void func(GiftBoardView view) {
        postSafely(() -> {
            try {
                Log.i(TAG, "func: dimiss " + view.getGiftType() + " [" + view.getFromPosition() + "]->[" + view.getToPosition() + "]");
                mRootView.removeView(view.getView());
                mGiftBoardViews.remove(view);
                view.destroy();
                Log.i(TAG, "func: update Size when dismiss [" + mGiftBoardViews.size() + "]");
                updateViewPoint(mGiftBoardViews.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps a count to slots in list order: 3 uses top, middle and bottom, 2 uses the pair, and 1
     * uses the centre slot. 0 or any larger count moves nothing.
     */
    private void updateViewPoint(int size) {
        tryClearData();
        switch (size) {
            case 3: {
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                mGiftBoardViews.get(2).updatePoint(mBottomPointWhenThree).moveTo();
                break;
            }

            case 2: {
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                mGiftBoardViews.get(1).updatePoint(mBottomPointWhenTwo).moveTo();
                break;
            }
            case 1: {
                mGiftBoardViews.get(0).updatePoint(mMidPointWhenThree).moveTo();
                break;
            }

            case 0:
            default: {
                break;
            }
        }
    }

    private void tryClearData() {
    }
}
