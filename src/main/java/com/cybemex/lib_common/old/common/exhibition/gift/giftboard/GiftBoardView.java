/*
 * Wraps one inflated gift board showing the sender, the receiver, the gift image and a running
 * count, and moves it between screen points. Most mutators post their work to the board's own
 * SafeHandler and return this, so GiftBoardManager can chain them; the actual view changes happen
 * later, when the handler runs those posts. show arms a 3 s timer whose runnable hands the board
 * to the dismiss listener, which removes it.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftBoardView implements Destroyable {

    private final View mView;
    private final CircleImageView mFromIv;
    private final CircleImageView mToIv;
    private final ImageView mGift;
    private final TextView mGiftCount;
    private final TextView mFromText;
    private final TextView mToText;

    private String mGiftType;
    private int mCount = 0;
    //移动到的点
    private PointF mPoint = null;
    //上一次移动到的点
    private PointF mLastPoint = null;

    private final SafeHandler mSafeHandler = new SafeHandler();
    //延迟消失的时间
    public static final long DISMISS_SECOND = 3000;

    /**
     * Board size in pixels. GiftBoardManager also uses it to centre and stack its slots.
     */
    public static final int DEFAULT_WIDTH = ScreenUtils.dip2px(280);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dip2px(60);

    private boolean isShowing = false;
    private final Action<GiftBoardView> mDismissListener;
    private int mFromPosition = 0;
    private int mToPosition = 0;

    /**
     * Runs DISMISS_SECOND after the latest show. isShowing is cleared only when a listener exists.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDismissListener != null) {
                mDismissListener.func(GiftBoardView.this);
                isShowing = false;
            }
        }
    };

    public GiftBoardView(ViewGroup parent, Action<GiftBoardView> dismissListener) {
        mDismissListener = dismissListener;
        // Inflated without a parent, so the view stays detached until addViewToRoot adds it.
        mView = View.inflate(parent.getContext(), R.layout.layout_gift_view_giftboard_werewolf, null);
        mFromIv = mView.findViewById(R.id.id_giftboard_left_iv);
        mToIv = mView.findViewById(R.id.id_giftboard_right_iv);
        mGift = mView.findViewById(R.id.id_giftboard_gift_iv);
        mGiftCount = mView.findViewById(R.id.id_giftboard_gift_count);
        mFromText = mView.findViewById(R.id.textViewSend);
        mToText = mView.findViewById(R.id.textViewReceive);
    }

    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public GiftBoardView updateInfo(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to) {
        postSafely(() -> {
            if (mView == null || from == null || to == null) {
                return;
            }
            mFromPosition = from.position;
            mToPosition = to.position;
            // Seat numbers above 12 use the down-seat strings, which carry only the user name; 12
            // or below also includes the seat number.
            if (mFromPosition > 12) {
                mFromText.setText(MessageUtils.getString(R.string.string_common_gift_board_send_down_seat, from.userName));
            } else {
                mFromText.setText(MessageUtils.getString(R.string.string_common_gift_board_send, mFromPosition, from.userName));
            }
            if (mToPosition > 12) {
                mToText.setText(MessageUtils.getString(R.string.string_common_gift_board_receive_down_seat, to.userName));
            } else {
                mToText.setText(MessageUtils.getString(R.string.string_common_gift_board_receive, mToPosition, to.userName));
            }
            // Both avatars fall back to the default user head image.
            PicassoUtils.loadImage(mView.getContext(), from.userImage, mFromIv, AppDecorateKt.getDefaultUserHead());
            PicassoUtils.loadImage(mView.getContext(), to.userImage, mToIv, AppDecorateKt.getDefaultUserHead());
        });
        return this;
    }

    public GiftBoardView updateGiftIv(final String key, String image) {
        postSafely(() -> {
            // The gift type is stored here, inside the post, and read by isEqual and getGiftType.
            mGiftType = key;
            EffectsManager.FillGiftImageView(key, image, mGift);
        });
        return this;
    }

    public GiftBoardView addCount() {
        postSafely(() -> {
            // Each call adds one, so a first gift shows 1 and two repeats later show 3.
            mCount++;
            mGiftCount.setText(MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
        });
        return this;
    }

    public void addViewToRoot(ViewGroup root) {
        postSafely(() -> {
            if (root != null) {
                root.addView(mView);
            }
        });
    }

    public GiftBoardView updatePoint(PointF point) {
        // This is a reference comparison. GiftBoardManager passes its own shared PointF slots, so
        // the same object means the slot has not changed. Because mPoint is assigned inside the
        // post, this check sees only points that have already been applied.
        if (mPoint == point) {
            return this;
        }
        postSafely(() -> {
            mPoint = point;
        });
        return this;
    }

    public GiftBoardView moveTo() {
        // The first move that has a target snaps the view there with setX and setY. Later moves
        // slide from the last applied point to the new one over 400 ms, and a repeat of the same
        // point does nothing. A moveTo before any updatePoint leaves the view where it is.
        postSafely(() -> {
            //第一次move
            if (mLastPoint == null) {
                //目标点是否已设置
                if (mPoint != null) {
                    mView.setX(mPoint.x);
                    mView.setY(mPoint.y);
                    mLastPoint = mPoint;
                }
            } else {
                if (mPoint == mLastPoint) {
                    return;
                }
                Animator animator = GiftBoardAnimFactory.CreatePathAnimator(mView, mLastPoint, mPoint, 400);
                animator.start();
                mLastPoint = mPoint;
            }
        });
        return this;
    }

    public void show() {
        postSafely(() -> {
            isShowing = true;
            // Removing first keeps only one dismiss pending, so the 3 s countdown restarts from
            // the latest show.
            mSafeHandler.remove(mDismissRunnable);
            mSafeHandler.postDelay(mDismissRunnable, DISMISS_SECOND);
        });
    }

    public int getFromPosition() {
        return mFromPosition;
    }

    public int getToPosition() {
        return mToPosition;
    }

    public String getGiftType() {
        return mGiftType;
    }

    public boolean isEqual(int from,int to,String type){
        // TextUtils.equals treats two null types as equal, so a board whose gift-type post has not
        // yet run matches a null type.
        return mFromPosition == from && mToPosition == to && TextUtils.equals(mGiftType, type);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }
}
