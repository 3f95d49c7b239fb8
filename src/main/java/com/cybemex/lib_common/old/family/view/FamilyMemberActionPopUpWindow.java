/*
 * Shows a popup of actions for one family member beside a tapped view and runs whichever action is
 * chosen. The static ShowAtView builds a Config and constructs the window. The constructor decides
 * which buttons are visible from the config mode, from whether the group is the user's own family
 * and they own it, and from whether the target is the signed-in user. It then measures the result
 * so ShowAtView can place the popup beside the target, shifting it up when it would run past the
 * screen bottom. onClick opens the profile, kicks the member out, transfers ownership after a
 * confirm dialog, or opens the title popup for the same member. Successful server calls emit
 * family events through RxToolKit.
 */
package com.cybemex.lib_common.old.family.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garteria.RxToolKit;
import com.garteria.view.ArrowRectangleViewGroup;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.dialog.TipDialog;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.NotificationUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_datasource.GlobalUserState;

public class FamilyMemberActionPopUpWindow extends SafePopWindow implements View.OnClickListener {

    private Context mContext;
    private final ArrowRectangleViewGroup mContainer;
    private final Button mMemberDetail;
    private final Button mMemberKickOut;
    private final Button mMemberTransfer;
    private final Button mMemberRename;
    private final int mWidth;
    private final int mHeight;
    /**
     * This reference is final and is not cleared by release, so the network callbacks can still
     * read the target user after the popup is dismissed.
     */
    private final Config mConfig;

    /**
     * These are kept so the rename action can open its popup at the same spot, and release nulls
     * both.
     */
    private View mReferenceView;
    private View mTargetView;

    private FamilyMemberActionPopUpWindow(Context context, Config config) {
        super(context);
        mConfig = config;
        mContext = context;
        mContainer = (ArrowRectangleViewGroup) View.inflate(context, R.layout.layout_popwindow_family_member_action, null);
        mMemberDetail = mContainer.findViewById(R.id.id_family_members_action_check);
        mMemberKickOut = mContainer.findViewById(R.id.id_family_members_action_kickout);
        mMemberTransfer = mContainer.findViewById(R.id.id_family_members_action_transfer);
        mMemberRename = mContainer.findViewById(R.id.id_family_members_action_rename);
        // Visibility must be settled before measuring, because GONE buttons take no height and
        // mHeight is read from that measurement.
        initView(config);
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the container reports its natural
        // wrapped height.
        mContainer.measure(0, 0);
        // Width is fixed at 135dp for both the reported width and the window itself, while the
        // height wraps the content.
        mWidth = ScreenUtils.dip2px(135f);
        mHeight = mContainer.getMeasuredHeight();
        setContentView(mContainer);
        setWidth(ScreenUtils.dip2px(135f));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void initView(Config config) {
        // Members mode always shows detail. In the user's own family an owner also sees kick-out
        // and rename and a non-owner sees neither, transfer is hidden either way, and for another
        // family only detail remains.
        if (config.type == Config.FOR_MEMBERS_ACTION) {
            mMemberDetail.setVisibility(View.VISIBLE);
            if (FamilyMemo.IsMyFamily(config.targetGroupId)) {
                if (FamilyMemo.iMemo.isOwner()) {
                    mMemberKickOut.setVisibility(View.VISIBLE);
                    mMemberRename.setVisibility(View.VISIBLE);
                } else {
                    mMemberKickOut.setVisibility(View.GONE);
                    mMemberRename.setVisibility(View.GONE);
                }
                mMemberTransfer.setVisibility(View.GONE);
            } else {
                mMemberTransfer.setVisibility(View.GONE);
                mMemberKickOut.setVisibility(View.GONE);
                mMemberRename.setVisibility(View.GONE);
            }
        }
        // Transfer mode shows only the transfer button.
        if (config.type == Config.FOR_TRANSFER_BOSS) {
            mMemberDetail.setVisibility(View.GONE);
            mMemberKickOut.setVisibility(View.GONE);
            mMemberRename.setVisibility(View.GONE);
            mMemberTransfer.setVisibility(View.VISIBLE);
        }
        // This check runs last, so it overrides both modes: for the signed-in user's own entry
        // only the detail button stays visible.
        if (TextUtils.equals(config.targetUserId, GlobalUserState.getGlobalState().getUserId())) {
            mMemberDetail.setVisibility(View.VISIBLE);
            mMemberRename.setVisibility(View.GONE);
            mMemberKickOut.setVisibility(View.GONE);
            mMemberTransfer.setVisibility(View.GONE);
        }

        mMemberDetail.setOnClickListener(this);
        mMemberKickOut.setOnClickListener(this);
        mMemberTransfer.setOnClickListener(this);
        mMemberRename.setOnClickListener(this);
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setReferenceView(View referenceView) {
        mReferenceView = referenceView;
    }

    public int getRealHeight() {
        return mHeight;
    }

    public int getRealWidth() {
        return mWidth;
    }

    public void setArrowDirection(int direction) {
        mContainer.setArrowDirection(direction);
    }


    public static void ShowAtView(View anchorView, View target, String userId, int type, String groupId) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int screenHeight = ScreenUtils.getCurrentScreenHeight();
        Config config = new Config.Builder().targetUserId(userId).targetGroupId(groupId).type(type).build();
        FamilyMemberActionPopUpWindow popUpWindow = new FamilyMemberActionPopUpWindow(anchorView.getContext(), config);
        // anchorView is stored as mTargetView and target as mReferenceView, and onClick hands them
        // to the rename popup in that same order, so it gets the same anchor and target.
        popUpWindow.setTargetView(anchorView);
        popUpWindow.setReferenceView(target);
        int realPopWindowHeight = popUpWindow.getRealHeight();
        // Offset is how far the popup would extend below the screen. Example: y=1800, height=400
        // and screen height 2000 give an offset of 200.
        int offset = y + realPopWindowHeight - screenHeight;
        int dy = 0;
        int arrowOffset = ScreenUtils.dip2px(95 - 40);
        int xx = x + ScreenUtils.dip2px(4) + target.getWidth();
        // On overflow, arrow direction 4 is used and the popup is raised so its bottom sits
        // dip2px(4) above the screen edge. With the example above, dy = 1800 - 200 - dip2px(4).
        // Otherwise direction 3 is used and the top is placed dip2px(4) below the target's top.
        if (offset > 0) {
            popUpWindow.setArrowDirection(4);
            dy = y - offset - ScreenUtils.dip2px(4);
        } else {
            popUpWindow.setArrowDirection(3);
            dy = y + ScreenUtils.dip2px(4);
        }
        // xx puts the popup's left edge dip2px(4) to the right of the target's right edge.
        popUpWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xx, dy);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_family_members_action_check) {
            // After release nulls mContext, tapping detail does nothing.
            if (mContext != null) {
                RouterService.toProfileActivity(mConfig.targetUserId);
                this.dismiss();
            }
        } else if (id == R.id.id_family_members_action_kickout) {
            // The popup is dismissed only on success. On failure it stays open and shows the
            // exception message as a toast.
            FamilyApiManager.KickOutMembersFromFamily(mConfig.targetUserId, (voids, e) -> {
                if (e == null) {
                    runSafely(() -> {
                        NotificationUtils.INSTANCE.clearNotification(mContainer.getContext(), mConfig.targetUserId);
                        FamilyMemberActionPopUpWindow.this.dismiss();
                        RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_kick_out_family_member_success)).run();
                        // Both the member-specific kick-out event and a general family refresh
                        // event are emitted.
                        RxToolKit.Emit(new FamilyEvent.KickOutEvent(mConfig.targetUserId));
                        RxToolKit.Emit(new FamilyEvent.RefreshFamilyInfoEvent());
                    });
                } else {
                    runSafely(RunnableFactory.createMsgToastRunnable(e.getMessage()));
                }
            });
        } else if (id == R.id.id_family_members_action_transfer) {
            TipDialog dialog = new TipDialog(mContext, MessageUtils.getString(R.string.str_family_owner_trans_confirm));
            dialog.setSureText(MessageUtils.getString(R.string.confirm)).setOnTipListener(() -> {
                FamilyApiManager.TransferFamilyBoss(mConfig.targetUserId, (voids, e) -> {
                    if (e == null) {
                        runSafely(() -> {
                            RxToolKit.Emit(new FamilyEvent.TransferEvent(mConfig.targetUserId));
                            // Marks the current user as no longer the owner in the local family
                            // memo, which initView reads the next time the popup is built.
                            FamilyMemo.iMemo.updateOwner(false);
                            RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_transfer_family_success)).run();
                        });
                    } else {
                        runSafely(RunnableFactory.createMsgToastRunnable(e.getMessage()));
                    }
                });
            });
            dialog.show();
            // The popup closes as soon as the dialog is shown. The transfer request is sent only
            // if the user confirms, and its callback relies on mConfig, which release leaves
            // intact.
            this.dismiss();
        } else if (id == R.id.id_family_members_action_rename) {
            // The stored views are read before this popup is dismissed.
            FamilyMemberReNamePopUpWindow.ShowAtView(mTargetView, mReferenceView, mConfig.targetUserId);
            this.dismiss();
        }
    }

    @Override
    protected void release() {
        // Clears the context and both views but not mConfig.
        mContext = null;
        mTargetView = null;
        mReferenceView = null;
    }

    /**
     * The type field selects one of the two modes below. A Builder without type() yields 0, which
     * is FOR_MEMBERS_ACTION, and any other value leaves the layout's default visibility except for
     * the self check.
     */
    public static class Config {

        public static final int FOR_MEMBERS_ACTION = 0;
        public static final int FOR_TRANSFER_BOSS = 1;

        public int type;
        public String targetUserId;
        public String targetGroupId;

        private Config(Builder builder) {
            type = builder.type;
            targetUserId = builder.targetUserId;
            targetGroupId = builder.targetGroupId;
        }


        public static final class Builder {
            private int type;
            private String targetUserId;
            private String targetGroupId;

            public Builder type(int type) {
                this.type = type;
                return this;
            }

            public Builder targetUserId(String userId) {
                this.targetUserId = userId;
                return this;
            }

            public Builder targetGroupId(String groupId) {
                this.targetGroupId = groupId;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
