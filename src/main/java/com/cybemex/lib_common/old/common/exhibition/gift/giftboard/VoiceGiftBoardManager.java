/*
 * Shows incoming gift events as up to three stacked voice gift boards, listening for
 * GiftBoardEvent through RxToolKit under mKey and running all handling as runnables posted to
 * mSafeHandler. A new event either raises the count of a board with the same sender position,
 * receiver position and gift type, or makes a new board in the next layout slot; the oldest board
 * is faded out first when three are already shown. While any board is moving or fading, events
 * wait in mEventCache, and each board's animation end, a merge or a removal pulls one event back
 * out through postCache. A board whose own dismiss timer fires calls back into func, which fades
 * and removes it, keeps its count in mDataCache for five seconds so a board for the same event key
 * can continue from it, and re-lays the remaining boards.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.RoomMember;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VoiceGiftBoardManager implements Destroyable, Action<VoiceGiftBoardView> {

    private static final String TAG = "VoiceGiftBoardManager";

    private final Context mContext;
    private final ViewGroup mRootView;

    /**
     * Time in ms (5000, so five seconds) that a removed board's count stays in mDataCache before
     * the delayed cleanup drops it.
     */
    private final long mCacheClearTime = 5 * 1000;

    /**
     * The same string registers the RxToolKit listener in initListener and unregisters it in
     * destroy, so both calls must keep using this one value.
     */
    private final String mKey = hashCode() + "";
    private final SafeHandler mSafeHandler = new SafeHandler();

    private final int ScreenWidth;
    private final int ScreenHeight;
    /**
     * x is dip2px(5) plus half a board width, so every slot's left edge works out to dip2px(5); y
     * is dip2px(320) above the screen bottom, and every slot point is derived from this point.
     */
    private final PointF baseLineCenterPoint;

    /**
     * Top-left corners handed to the views' setX/setY. The views compare points by reference, so
     * these shared instances are what let a repeated move to the same slot do nothing.
     */
    private PointF mMidPointWhenThree;
    private PointF mTopPointWhenThree;
    private PointF mBottomPointWhenThree;
    private PointF mTopPointWhenTwo;
    private PointF mBottomPointWhenTwo;

    /**
     * Ordered top to bottom on screen; index 0 is the oldest board and the one evicted when a
     * fourth board is needed.
     */
    private final List<VoiceGiftBoardView> mGiftBoardViews = new ArrayList<>();
    /**
     * Events held back while a board is busy; deferred events go to the head so they are retried
     * before newer ones.
     */
    private final LinkedList<GiftBoardEvent> mEventCache = new LinkedList<>();
    /**
     * Keyed by GiftBoardEvent.getKey(), holding the last count of a recently removed board.
     */
    private final Map<String, DataHolder> mDataCache = new HashMap<>();

    public VoiceGiftBoardManager(Context context, ViewGroup rootView) {
        ScreenWidth = ScreenUtils.getScreenWidth();
        ScreenHeight = ScreenUtils.getScreenHeight();

        baseLineCenterPoint = new PointF(ScreenUtils.dip2px(5) + VoiceGiftBoardView.DEFAULT_WIDTH / 2, ScreenHeight - ScreenUtils.dip2px(320));
        this.mContext = context;
        this.mRootView = rootView;
        this.initBaseData();
        this.initListener();
    }

    /**
     * With DEFAULT_HEIGHT as H and the base y as B, three boards sit at B-1.5H, B-0.5H and B+0.5H,
     * and two boards at B-H and B. For example, H=180 and B=1000 give 730, 910, 1090 and 820,
     * 1000, so each board lies exactly H below the previous one. H/2 uses integer division.
     */
    private void initBaseData() {
        float left = baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2;
        float midY = baseLineCenterPoint.y - VoiceGiftBoardView.DEFAULT_HEIGHT / 2;
        mMidPointWhenThree = new PointF(left, midY);
        float topY = baseLineCenterPoint.y - (VoiceGiftBoardView.DEFAULT_HEIGHT / 2) * 3;
        mTopPointWhenThree = new PointF(left, topY);
        float bottomY = baseLineCenterPoint.y + (VoiceGiftBoardView.DEFAULT_HEIGHT / 2);
        mBottomPointWhenThree = new PointF(left, bottomY);

        float topTwoY = baseLineCenterPoint.y - (VoiceGiftBoardView.DEFAULT_HEIGHT);
        mTopPointWhenTwo = new PointF(left, topTwoY);
        float bottomTwoY = baseLineCenterPoint.y;
        mBottomPointWhenTwo = new PointF(left, bottomTwoY);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    /**
     * The count chain first applies countCache, where 0 leaves the count at 0, then
     * addCount(false) adds one. A fresh board therefore shows 1, and a restored count of 4 shows
     * 5. moveTo slides the board in from the left to startPoint. The board joins mGiftBoardViews
     * before it is attached, so the next event already finds it animating.
     */
    private void createAndAddView(RoomMember.RoomMemberData fromData, RoomMember.RoomMemberData toData, String giftType, String giftImage, String giftName, PointF startPoint, GiftBoardEvent event, int countCache) {
        if (fromData == null || toData == null) return;
        VoiceGiftBoardView voiceGiftBoardView = new VoiceGiftBoardView(mRootView, VoiceGiftBoardManager.this, () -> postCache());
        voiceGiftBoardView.cacheEvent(event).updateCount(countCache).updateGiftIv(giftType, giftImage, giftName, event.getBitmapId())
                .updateFromIv(fromData.userImage).updateToIv(toData.userImage)
                .updateFromName(fromData.userName).updateToName(toData.userName)
                .updateFromPosition(fromData.position).updateToPosition(toData.position).addCount(false)
                .updatePoint(startPoint).moveTo();
        mGiftBoardViews.add(voiceGiftBoardView);
        voiceGiftBoardView.show();
        voiceGiftBoardView.addViewToRoot(mRootView);
        PLog.i(TAG, "createAndAddView: " + giftType);
    }

    /**
     * Takes out exactly one deferred event per call. It is used as each board's animation-end
     * callback, after a merge and after a removal, so the queue drains one step per finished
     * action.
     */
    private void postCache() {
        postSafely(() -> {
            if (!mEventCache.isEmpty()) {
                PLog.i(TAG, "post Cache");
                handleGiftBoardEventInner(mEventCache.removeFirst());
            }
        });
    }

    //注册监听
    private void initListener() {
        // Each GiftBoardEvent received under mKey goes through handleGiftBoardEvent.
        RxToolKit.Build(mKey, GiftBoardEvent.class).action(event -> handleGiftBoardEvent(event)).register();
    }

    //添加新事件
    public void handleGiftBoardEvent(GiftBoardEvent event) {
        // When events are already waiting, the new one goes to the tail so it cannot overtake
        // them; it is handled at once only when the queue is empty.
        postSafely(() -> {
            if (!mEventCache.isEmpty()) {
                mEventCache.addLast(event);
            } else {
                handleGiftBoardEventInner(event);
            }
        });
    }

    private void handleGiftBoardEventInner(GiftBoardEvent event) {
        if (event == null) return;
        try {
            Logger.d(TAG,"handleGiftBoardEventInner "+event.getGiftType());
            //查看是否可以合并 如果可以合并则数量增加

            RoomMember.RoomMemberData fromData = event.getFromData();
            RoomMember.RoomMemberData toData = event.getToData();
            String giftType = event.getGiftType();
            String giftImage = event.getImage();
            String giftName = event.getName();

            tryClearData();

            //是否可以合并
            for (VoiceGiftBoardView voiceGiftBoardView : mGiftBoardViews) {
                // A forced-new event never merges. Otherwise a board with the same from/to
                // positions and gift type takes the event, and the board list does not change.
                if (!event.isForceNew() && voiceGiftBoardView.isEqual(fromData.position, toData.position, giftType)) {
                    if (voiceGiftBoardView.isRemoving()) {
                        // A matching board that is fading cannot take the count, so the event
                        // waits at the head and is tried again after the removal's postCache.
                        mEventCache.addFirst(event);
                        PLog.i(TAG, voiceGiftBoardView.getGiftType() + "is removing when find addCount so add [" + event.getGiftType() + "] into cache");
                        PLog.i(TAG, "EventCache size=" + mEventCache.size());
                        return;
                    } else {
                        // The count bump plays its text animation, and show() restarts that
                        // board's five-second dismiss timer, so repeated gifts keep it on screen
                        // longer.
                        voiceGiftBoardView.addCount(true);
                        voiceGiftBoardView.show();
                        //优先级特别低
                        postCache();
                        return;
                    }
                }
            }

            //是否有正在执行动画的VIew或者 即将移除的View 如果是把事件存进缓存
            for (VoiceGiftBoardView voiceGiftBoardView : mGiftBoardViews) {
                if (voiceGiftBoardView.isAnimating()) {
                    mEventCache.addFirst(event);
                    PLog.i(TAG, voiceGiftBoardView.getGiftType() + " is in animation so add [" + event.getGiftType() + "] into cache");
                    PLog.i(TAG, "EventCache size=" + mEventCache.size());
                    return;
                } else if (voiceGiftBoardView.isRemoving()) {
                    mEventCache.addFirst(event);
                    PLog.i(TAG, voiceGiftBoardView.getGiftType() + " is removing so add [" + event.getGiftType() + "] into cache");
                    PLog.i(TAG, "EventCache size=" + mEventCache.size());
                    return;
                }
            }

            //获取一级DataCache
            DataHolder dataHolder = mDataCache.get(event.getKey());
            int countCache = 0;
            if (dataHolder != null) {
                countCache = dataHolder.mCountCache;
                PLog.i(TAG, "want restore [" + event.getKey() + "] count =" + countCache);
            }

            //实际GiftBoard大小
            int realSize = mGiftBoardViews.size();
            PLog.i(TAG, "handleGiftBoard before realSize=" + realSize);
            // The number of boards already shown chooses the slots. With 0, the new board takes
            // the middle slot. With 1, the old board moves up and the new one goes below. With 2,
            // both old boards move up into top and middle and the new one goes to the bottom.
            switch (realSize) {
                //不存在展示就添加一个到中间
                case 0:
                    createAndAddView(fromData, toData, giftType, giftImage, giftName, mMidPointWhenThree, event, countCache);
                    break;
                //存在一个展示就把原本的挪到上面 然后添加新的
                case 1:
                    mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                    createAndAddView(fromData, toData, giftType, giftImage, giftName, mBottomPointWhenTwo, event, countCache);
                    break;
                //存在两个展示就把原本的挪动
                case 2:
                    mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                    mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                    createAndAddView(fromData, toData, giftType, giftImage, giftName, mBottomPointWhenThree, event, countCache);
                    break;
                default:
                    // With three or more boards, the oldest is faded out and the same event is
                    // handled again once it is gone. That retry sees two boards and takes case 2,
                    // so no more than three boards are ever shown.
                    VoiceGiftBoardView removedView = mGiftBoardViews.get(0);
                    Runnable finishRunnable = () -> {
                        handleGiftBoardEventInner(event);
                    };
                    removeGiftBoardView(removedView, finishRunnable);
                    break;
            }

            PLog.i(TAG, "handleGiftBoard after realSize=" + mGiftBoardViews.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Unregistering comes first so no further events arrive while the handler is released and
        // the boards are torn down.
        RxToolKit.UnRegister(mKey);
        mSafeHandler.release();
        clearAllGift();
    }

    //有View要消失了 把后面的挪到前面去
    @Override
    public void func(VoiceGiftBoardView voiceGiftBoardView) {
        // Called by a board's own dismiss timer. After removal, the survivors are re-laid for
        // their new count, for example two boards move to the two-board slots, and then one queued
        // event is retried.
        postSafely(() -> {
            try {
                PLog.i(TAG, "begin " + voiceGiftBoardView.getGiftType() + " dismiss,now board size=[" + mGiftBoardViews.size() + "]");
                removeGiftBoardView(voiceGiftBoardView, () -> {
                    PLog.i(TAG, "finish " + voiceGiftBoardView.getGiftType() + " dismiss,now board size =[" + mGiftBoardViews.size() + "]");
                    int realSize = mGiftBoardViews.size();
                    updateViewPoint(realSize);
                    //优先级特别低
                    postCache();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void removeGiftBoardView(VoiceGiftBoardView voiceGiftBoardView, Runnable finishRunnable) {
        try {
            // A board that is already fading is skipped, and its finishRunnable is not run a
            // second time.
            if(voiceGiftBoardView.isRemoving()){
                return;
            }
            voiceGiftBoardView.dismissAnimator(() -> {
                removeGiftBoardViewInner(voiceGiftBoardView, finishRunnable);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. The count is read into mDataCache before destroy clears the board's
     * cached event, and finishRunnable runs only after the board has left mGiftBoardViews, so any
     * re-layout or retry sees the reduced size.
     */
    private void removeGiftBoardViewInner(VoiceGiftBoardView voiceGiftBoardView, Runnable finishRunnable) {
        postSafely(() -> {
            //先移除View
            mRootView.removeView(voiceGiftBoardView.getView());
            //移除ViewList
            mGiftBoardViews.remove(voiceGiftBoardView);
            //添加DataCache
            final GiftBoardEvent cacheEvent = voiceGiftBoardView.getCacheEvent();
            if (cacheEvent != null) {
                DataHolder dataHolder = new DataHolder();
                dataHolder.mCountCache = voiceGiftBoardView.getCount();
                mDataCache.put(cacheEvent.getKey(), dataHolder);
                // The cleanup removes the entry only if it is still this holder, so a newer
                // removal under the same key keeps its own full five seconds.
                mSafeHandler.postDelay(() -> {
                    if (mDataCache.get(cacheEvent.getKey()) == dataHolder) mDataCache.remove(cacheEvent.getKey());
                }, mCacheClearTime);
            }
            voiceGiftBoardView.destroy();
            if (finishRunnable != null) {
                finishRunnable.run();
            }
        });
    }

    /**
     * Moves the boards into the slots for 1, 2 or 3 boards, keeping their list order top to
     * bottom. A size of 0 or above 3 moves nothing.
     */
    public void updateViewPoint(int realSize) {
        tryClearData();
        switch (realSize) {
            case 1:
                mGiftBoardViews.get(0).updatePoint(mMidPointWhenThree).moveTo();
                break;
            case 2:
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                mGiftBoardViews.get(1).updatePoint(mBottomPointWhenTwo).moveTo();
                break;
            case 3:
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                mGiftBoardViews.get(2).updatePoint(mBottomPointWhenThree).moveTo();
                break;
        }
    }

    /**
     * Drops all queued events and saved counts, then destroys and detaches every board's view.
     */
    public void clearAllGift() {
        mEventCache.clear();
        mDataCache.clear();
        for (VoiceGiftBoardView board : mGiftBoardViews) {
            board.destroy();
            mRootView.removeView(board.getView());
        }
    }

    public void tryClearData() {
    }

    /**
     * Holds the count of a removed board, saved in mDataCache.
     */
    private static class DataHolder {
        //缓存上次的数量
        public int mCountCache;
    }

}
