/*
 * Builds the friend-request banner in code and hands it to a host through IFriendRequestView; the
 * host reads getView and the fixed position and size getters. The constructor lays out avatar,
 * name and two buttons, then starts an auto-dismiss timer. Both buttons send their server call and
 * dismiss at once, without waiting for the reply. dismiss runs at most once and tells the host
 * through the listener set with setDismissListener, while destroy cancels the timer and silences
 * any later dismiss.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.effect.IFriendRequestView;

import java.util.Set;

/**
 * Banner at the top of a room showing one friend request, with accept (✓) and refuse (✕). It goes
 * away after an answer or after AUTO_DISMISS_TIME; either way the sender is put into the filter so
 * further requests from them are not shown again.
 */
public class RequestFriendView implements IFriendRequestView {

    private static final long AUTO_DISMISS_TIME = 8000L;

    private final String mUserId;
    /**
     * Set owned by the caller and may be null; dismiss adds the sender's id to it.
     */
    private final Set<String> mUserIdFilter;
    private final LinearLayout mView;
    private Runnable mDismissListener;
    /**
     * Lets the filter update and the listener run at most once, whether the click or the timer
     * comes first; destroy sets it as well.
     */
    private boolean mDismissed = false;

    /**
     * Held as one field so the same instance can be posted in the constructor and removed in
     * destroy.
     */
    private final Runnable mAutoDismiss = this::dismiss;

    public RequestFriendView(Context context, String userId, String userName, String userIcon, Set<String> userIdFilter) {
        mUserId = userId;
        mUserIdFilter = userIdFilter;
        int padding = ScreenUtils.dip2px(8);
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(ScreenUtils.dip2px(10));
        mView.setBackground(bg);

        ImageView head = new ImageView(context);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With an empty icon no image load starts and the avatar stays blank.
        if (!TextUtils.isEmpty(userIcon)) {
            PicassoUtils.loadImage(context, userIcon, head);
        }
        int headSize = ScreenUtils.dip2px(36);
        mView.addView(head, new LinearLayout.LayoutParams(headSize, headSize));

        TextView name = new TextView(context);
        name.setText(userName);
        name.setTextColor(Color.WHITE);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 gives the name the space left between avatar and buttons; a
        // name too long for it is ellipsized at the end.
        mView.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mView.addView(createButton(context, "✓", v -> {
            // The reply is posted back through UIActuator.post before the toast or bridge call. An
            // e of null counts as success, and for accept that also sends the add-friend action
            // for this user.
            ApiManager.AcceptFriend(mUserId, (msg, e) -> UIActuator.post(() -> {
                if (e == null) {
                    UnifiedBridgeHelper.SendAddFriendAction(mUserId);
                } else {
                    ToastToolKit.showShort(msg);
                }
            }));
            // Dismisses right away, so the banner is gone before the server answers and a failure
            // shows only as a toast.
            dismiss();
        }));
        mView.addView(createButton(context, "✕", v -> {
            // Refusal reports only failures; a success leads to no further step.
            ApiManager.RefuseFriend(mUserId, (msg, e) -> UIActuator.post(() -> {
                if (e != null) {
                    ToastToolKit.showShort(msg);
                }
            }));
            dismiss();
        }));
        // If a button was pressed first, this later run hits the mDismissed guard and does
        // nothing.
        UIActuator.postDelay(mAutoDismiss, AUTO_DISMISS_TIME);
    }

    private TextView createButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        int size = ScreenUtils.dip2px(36);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mUserIdFilter != null) {
            mUserIdFilter.add(mUserId);
        }
        if (mDismissListener != null) {
            mDismissListener.run();
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public int getX() {
        return ScreenUtils.dip2px(10);
    }

    @Override
    public int getY() {
        return ScreenUtils.dip2px(80);
    }

    @Override
    public int getWidth() {
        // Leaves a margin of getX on both sides. For example, if getX gives 30 on a screen 1080
        // wide, the width is 1020.
        return ScreenUtils.getScreenWidth() - 2 * getX();
    }

    @Override
    public int getHeight() {
        return ScreenUtils.dip2px(52);
    }

    @Override
    public void setDismissListener(Runnable runnable) {
        mDismissListener = runnable;
    }

    @Override
    public void destroy() {
        // Unlike dismiss, destroy neither adds the user to the filter nor runs the listener, and
        // clearing the listener drops this view's reference to it.
        UIActuator.remove(mAutoDismiss);
        mDismissed = true;
        mDismissListener = null;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }
}
