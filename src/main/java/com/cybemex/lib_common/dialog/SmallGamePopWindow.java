/*
 * Shows a bottom sheet of room mini-games in a paged grid and sends the chosen game as an emotion
 * over the room socket for the user's seat. The game list comes from RoomEffectsContext and is
 * filtered by the room rights. A "points" game first opens a score dialog, while other types are
 * sent at once. showAtLocation covers the grid with hideView until the cooldown since the last
 * send runs out, and dismiss also destroys the grid and any child dialog.
 */
package com.cybemex.lib_common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.view.SmallGameViewPagerGroup;
import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class SmallGamePopWindow extends PopupWindow implements Destroyable {
    private final RoomEffectsContext mRoomEffectsContext;
    /**
     * Passed to initResource as the item limit, with ITEMNUM_COLUME as the column count.
     */
    private final int ITEMNUM_MAX = 10;  // 表情上限
    private final int ITEMNUM_COLUME = 5;
    private SmallGameViewPagerGroup mSmallGameViewPagerGroup;
    private VoiceGameScoreDialog scoreDialog;
    private VoiceGameApplauseDialog pointsDialog;
    private View hideView;

    public SmallGamePopWindow(RoomEffectsContext context) {
        super(context.getContext());
        this.mRoomEffectsContext = context;
        // initView must run first, since initRequest and initListener both use the pager group it
        // looks up.
        init();
    }

    private void init() {
        initView();
        initRequest();
        initListener();
    }

    private void initView() {
        View view = View.inflate(mRoomEffectsContext.getContext(), R.layout.layout_small_game, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The content view takes focus so that it receives the back key, which closes the popup.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.voice_emotion_pop);


        mSmallGameViewPagerGroup = view.findViewById(R.id.rv_voice_small_game);
        mSmallGameViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_selected, R.mipmap.gift_index_normal);
        hideView = view.findViewById(R.id.view_voice_hide);
    }

    private void initRequest() {
        List<SmallGameManiFest.SmallGame> list = mRoomEffectsContext.getSmallGameList();
        List<SmallGameManiFest.SmallGame> arrayList = new ArrayList<>();
        if (!ToolKit.isEmpty(list)) {
            // Without rights information every game is kept. With it, "dice" and "octopus" are
            // dropped whenever canShowOctopusAndDice returns false.
            if (mRoomEffectsContext.getRight() != null) {
                ToolKit.travelCollection(list, element -> {
                    if ((!mRoomEffectsContext.getRight().canShowOctopusAndDice()) && TextUtils.equals(element.type, "dice")) {
                        return;
                    }
                    if ((!mRoomEffectsContext.getRight().canShowOctopusAndDice()) && TextUtils.equals(element.type, "octopus")) {
                        return;
                    }
                    arrayList.add(element);
                });
            } else {
                arrayList.addAll(list);
            }
        }

        // A null or empty source list results in an empty list here.
        mSmallGameViewPagerGroup.setData(arrayList);
    }

    private void initListener() {
        mSmallGameViewPagerGroup.setOnItemClickedListener(effect -> {
            if (effect == null) {
                return;
            }

            // Nothing is sent unless the self position is reported available and is not -1. The
            // send time below is still recorded in that case.
            if (mRoomEffectsContext.isSelfIsAvailablePosition() && mRoomEffectsContext.getSelfPosition() != -1) {
                int seat = mRoomEffectsContext.getSelfPosition();
                if (TextUtils.equals("points", effect.type)) {
                    // Any earlier score or applause dialog is dismissed and destroyed before a new
                    // score dialog opens.
                    destroyDialog();

                    scoreDialog = new VoiceGameScoreDialog(mRoomEffectsContext.getContext());
                    scoreDialog.setOnOkClickedListener(points -> {
                        // The score is sent only when the score dialog's OK fires, using the seat
                        // captured when the item was tapped.
                        RoomSocketEngineHelper.sendGameEmotion(effect.type, seat, points);
                        dismiss();
                    });
                    scoreDialog.show();
                } else if (TextUtils.equals("applause", effect.type)) {
                    destroyDialog();

                    RoomSocketEngineHelper.sendGameEmotion(effect.type, seat, -1);
                    dismiss();

                } else {
                    RoomSocketEngineHelper.sendGameEmotion(effect.type, seat, -1);
                    dismiss();
                }
            }
            mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
        });
    }

    private void destroyDialog() {
        if (scoreDialog != null) {
            if (scoreDialog.isShowing()) {
                scoreDialog.dismiss();
            }
            scoreDialog.destroy();
            scoreDialog = null;
        }
        if (pointsDialog != null) {
            if (pointsDialog.isShowing()) {
                pointsDialog.dismiss();
            }
            pointsDialog.destroy();
            pointsDialog = null;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // For example, with a default duration of 3000 ms and a last send 1000 ms ago, requestTime
        // is 1000, so hideView is shown and then hidden again after 2000 ms.
        long now = System.currentTimeMillis();
        long lastSendTime = mRoomEffectsContext.getLastSendEffectsTime();
        long count_down = mRoomEffectsContext.getSmallGameDefaultDuration();
        long requestTime = now - lastSendTime;
        if (requestTime > count_down) {
            hideView.setVisibility(View.GONE);
        } else {
            hideView.setVisibility(View.VISIBLE);
            mRoomEffectsContext.post(() -> {
                hideView.setVisibility(View.GONE);
            }, count_down - requestTime);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Dismissing also releases the grid and the child dialogs, so this window has no pager
        // group after its first dismiss.
        super.dismiss();
        destroy();
    }

    @Override
    public void destroy() {
        destroyDialog();
        // The null check lets destroy run again without error, since every dismiss calls it.
        if (mSmallGameViewPagerGroup != null) {
            mSmallGameViewPagerGroup.destroy();
            mSmallGameViewPagerGroup = null;
        }
    }
}
