/*
 * Shows a popup of four title choices for one family member beside a tapped view and sends the
 * chosen title to the server. ShowAtView constructs the window, which measures its content, and
 * places it with the same rule as the member action popup. Every button click goes through a
 * ClickProtector, whose intercept reads the isLoading flag set while a request is pending. On
 * success the popup closes and a FamilyChangeTitleEvent carrying the user id and the exact title
 * string sent is emitted; on failure the error message is shown as a toast and the popup stays
 * open.
 */
package com.cybemex.lib_common.old.family.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garteria.RxToolKit;
import com.garteria.view.ArrowRectangleViewGroup;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;
import com.cybemex.lib_common.old.family.event.FamilyChangeTitleEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.mirezo.ClickProtector;

public class FamilyMemberReNamePopUpWindow extends SafePopWindow implements View.OnClickListener {

    private Context mContext;
    private final String mUserId;
    private final ArrowRectangleViewGroup mContainer;
    private final Button mDeputy;
    private final Button mElder;
    private final Button mElite;
    private final Button mSlave;
    private final int mWidth;
    private final int mHeight;
    /**
     * This flag is true from a title button press until that request's callback runs, whether it
     * succeeds or fails.
     */
    private boolean isLoading = false;
    private final ClickProtector mClickProtector;

    private FamilyMemberReNamePopUpWindow(Context context, String userId) {
        mContext = context;
        mUserId = userId;
        mContainer = (ArrowRectangleViewGroup) View.inflate(context, R.layout.layout_popwindow_family_member_rename, null);
        mDeputy = mContainer.findViewById(R.id.id_family_members_rename_deputy);
        mElder = mContainer.findViewById(R.id.id_family_members_rename_elder);
        mElite = mContainer.findViewById(R.id.id_family_members_rename_elite);
        mSlave = mContainer.findViewById(R.id.id_family_members_rename_slave);
        // Measuring with UNSPECIFIED specs gives the natural height that ShowAtView uses to decide
        // whether the popup overflows the screen.
        mContainer.measure(0, 0);
        mWidth = ScreenUtils.dip2px(135f);
        mHeight = mContainer.getMeasuredHeight();

        setContentView(mContainer);
        setWidth(ScreenUtils.dip2px(135f));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mClickProtector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                FamilyMemberReNamePopUpWindow.this.onClick(v);
            }
        };

        // The intercept predicate returns isLoading, which ties click filtering to whether a title
        // request is still pending.
        mClickProtector.addIntercept(view -> isLoading);

        // All four buttons route through the protector, which forwards to onClick.
        mElder.setOnClickListener(mClickProtector);
        mDeputy.setOnClickListener(mClickProtector);
        mElite.setOnClickListener(mClickProtector);
        mSlave.setOnClickListener(mClickProtector);
    }


    public int getRealWidth() {
        return mWidth;
    }

    public int getRealHeight() {
        return mHeight;
    }

    public void setArrowDirection(int direction) {
        mContainer.setArrowDirection(direction);
    }

    public static void ShowAtView(View anchorView, View target, String userId) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int screenHeight = ScreenUtils.getCurrentScreenHeight();
        FamilyMemberReNamePopUpWindow popUpWindow = new FamilyMemberReNamePopUpWindow(anchorView.getContext(), userId);
        int realPopWindowHeight = popUpWindow.getRealHeight();
        // Same placement as the member action popup. For example, y=1800, height 400 and screen
        // height 2000 give an offset of 200, so the popup is lifted to end dip2px(4) above the
        // screen bottom, with arrow direction 4.
        int offset = y + realPopWindowHeight - screenHeight;
        int dy = 0;
        int arrowOffset = ScreenUtils.dip2px(95);
        int xx = x + ScreenUtils.dip2px(4) + target.getWidth();
        if (offset > 0) {
            popUpWindow.setArrowDirection(4);
            dy = y - offset - ScreenUtils.dip2px(4);
        } else {
            popUpWindow.setArrowDirection(3);
            dy = y + ScreenUtils.dip2px(4);
        }
        popUpWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xx, dy);
    }


    private void updateSuccess(String targetUserId, String changeTitle) {
        // The popup is dismissed first, then the event carries the same title string that was sent
        // to the server.
        dismiss();
        RxToolKit.Emit(new FamilyChangeTitleEvent(targetUserId, changeTitle));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button maps to one title string, and the same literal is used for the request and
        // for the success event.
        if (id == R.id.id_family_members_rename_deputy) {
            // The flag is raised before the request and cleared inside runSafely in the callback
            // on both success and failure.
            isLoading = true;
            FamilyApiManager.FamilyChangeTitleApi(mUserId, "deputy", (code, e) -> {
                runSafely(() -> {
                    isLoading = false;
                    if (e != null) {
                        RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                    } else {
                        updateSuccess(mUserId, "deputy");
                    }
                });
            });
        } else if (id == R.id.id_family_members_rename_elder) {
            isLoading = true;
            FamilyApiManager.FamilyChangeTitleApi(mUserId, "elder", (code, e) -> {
                runSafely(() -> {
                    isLoading = false;
                    if (e != null) {
                        RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                    } else {
                        updateSuccess(mUserId, "elder");
                    }
                });
            });
        } else if (id == R.id.id_family_members_rename_elite) {
            isLoading = true;
            FamilyApiManager.FamilyChangeTitleApi(mUserId, "elite", (code, e) -> {
                runSafely(() -> {
                    isLoading = false;
                    if (e != null) {
                        RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                    } else {
                        updateSuccess(mUserId, "elite");
                    }
                });
            });
        } else if (id == R.id.id_family_members_rename_slave) {
            isLoading = true;
            // The mSlave button sends the literal "memeber" and emits that same literal on
            // success.
            FamilyApiManager.FamilyChangeTitleApi(mUserId, "memeber", (code, e) -> {
                runSafely(() -> {
                    isLoading = false;
                    if (e != null) {
                        RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                    } else {
                        updateSuccess(mUserId, "memeber");
                    }
                });
            });

        }
    }

    @Override
    protected void release() {
        // Only the context is cleared; mUserId is final and remains readable by pending callbacks.
        mContext = null;
    }
}
