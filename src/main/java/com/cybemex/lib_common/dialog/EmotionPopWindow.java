/*
 * Shows an emotion picker popup for a room, with an "all" pager and a "used" pager that the two
 * tab labels switch between. The full list is fetched asynchronously. After it arrives, the
 * recently used list is rebuilt on a background thread from a '/'-joined string of types kept in
 * SharedPreferences, and the tabs are made active. Tapping an emotion sends it over the room
 * socket only when the user holds a usable position, and it starts a cooldown overlay (hideView)
 * that is hidden again once the room's default emotion duration has passed. Dismissing the popup
 * destroys both pagers.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.view.EmotionViewPagerGroup;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class EmotionPopWindow extends PopupWindow implements Destroyable {
    private static final String TAG = "EmotionPopWindow";
    private EmotionViewPagerGroup mEmotionViewPagerGroup;
    private EmotionViewPagerGroup mEmotionViewPagerGroupUsed;
    private TextView mAll;
    private TextView mUsed;
    private List<EmotionManiFest.Emotion> mEmotions = new ArrayList<>();
    /**
     * Written on the background thread in updateUsedEmotions() and read on the UI thread when the
     * used tab opens; a new list is always assigned rather than the old one being changed.
     */
    private volatile List<EmotionManiFest.Emotion> mUsedEmotions = new ArrayList<>();
    private final RoomEffectsContext mRoomEffectsContext;
    /**
     * Passed to both pagers' initResource and also used as the cap on how many used emotions are
     * kept.
     */
    private final static int ITEMNUM_MAX = 10;
    private final static int ITEMNUM_COLUME = 5;
    private SharedPreferences mPreference;
    /**
     * True while the used tab is the one showing. The tab listeners use it so a second tap on the
     * current tab does nothing.
     */
    private boolean mUsedEmotionShowed;
    private View hideView;

    public EmotionPopWindow(RoomEffectsContext roomEffectsContext) {
        super(roomEffectsContext.getContext());
        this.mRoomEffectsContext = roomEffectsContext;
        init();
    }

    /**
     * The listeners attach to the pagers found in initView(), so initView() must run first.
     */
    private void init() {
        initView();
        initRequest();
        initListener();
    }

    private void initView() {
        View view = View.inflate(mRoomEffectsContext.getContext(), R.layout.layout_pop_voice_emotion, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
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
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.voice_emotion_pop);
        mEmotionViewPagerGroup = view.findViewById(R.id.rv_voice_emotion);
        mEmotionViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_selected, R.mipmap.gift_index_normal);
        mEmotionViewPagerGroupUsed = view.findViewById(R.id.rv_voice_emotion_used);
        mEmotionViewPagerGroupUsed.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_selected, R.mipmap.gift_index_normal);
        mAll = view.findViewById(R.id.all_emotions);
        mUsed = view.findViewById(R.id.used_emotions);
        hideView = view.findViewById(R.id.view_voice_hide);
    }

    private void initRequest() {
        // The result is delivered through the room context's post. It is skipped if
        // LogicUtils.isNull rejects it or the pager has already been destroyed. The used list is
        // built only after mEmotions is set, because saved types are matched against that list.
        EffectsManager.QueryEmotionList(emotions -> mRoomEffectsContext.post(() -> {
            if (!LogicUtils.isNull(emotions) && mEmotionViewPagerGroup != null) {
                mEmotionViewPagerGroup.setData(emotions);
                mEmotions = emotions;
                initUsedEmotions();
            }
        }));
    }

    private void initListener() {
        // On success nothing happens; on failure the error message is shown as a toast. The send
        // time is recorded before the cooldown check, so the overlay shows for the full duration
        // after each send.
        mEmotionViewPagerGroup.setOnItemClickedListener(emotion -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(emotion.type, emotion.url, mRoomEffectsContext.getSelfPosition(), (s, s1) -> {

                }, (s, s1) -> mRoomEffectsContext.post(() -> ToastToolKit.showShort(s1)));
                mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
                showHideViewIfNeed();
            }
        });
        mEmotionViewPagerGroupUsed.setOnItemClickedListener(emotion -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(emotion.type, emotion.url, mRoomEffectsContext.getSelfPosition(), (s, s1) -> {

                }, (s, s1) -> mRoomEffectsContext.post(() -> ToastToolKit.showShort(s1)));
                mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
                showHideViewIfNeed();
            }
        });
    }

    /**
     * Example: with a 3000 ms duration and the last send 1000 ms ago, the overlay shows and is
     * hidden 2000 ms later; if the last send was 5000 ms ago, it stays hidden. This method is also
     * called from showAtLocation, so reopening the popup during a cooldown shows only the time
     * left.
     */
    private void showHideViewIfNeed() {
        long current = System.currentTimeMillis();
        long last = mRoomEffectsContext.getLastSendEffectsTime();
        long defaultDuration = mRoomEffectsContext.getEmotionDefaultDuration();
        long subtraction = current - last;
        if (subtraction > defaultDuration) {
            hideView.setVisibility(View.GONE);
        } else {
            hideView.setVisibility(View.VISIBLE);
            mRoomEffectsContext.post(() -> hideView.setVisibility(View.GONE), defaultDuration - subtraction);
        }
    }

    /**
     * Loads the saved used list first, then enables the tab switching that reads it.
     */
    private void initUsedEmotions() {
        updateUsedEmotions(null);
        mAll.setOnClickListener(v -> {
            if (mUsedEmotionShowed) {
                mEmotionViewPagerGroupUsed.setVisibility(View.GONE);
                mEmotionViewPagerGroup.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text_gray));
                mUsedEmotionShowed = false;
            }
        });
        mUsed.setOnClickListener(v -> {
            if (!mUsedEmotionShowed) {
                mEmotionViewPagerGroup.setVisibility(View.GONE);
                mEmotionViewPagerGroupUsed.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text_gray));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text));
                // Each time the used tab opens, the pager is refilled from the latest published
                // snapshot.
                mEmotionViewPagerGroupUsed.clearData();
                mEmotionViewPagerGroupUsed.setData(mUsedEmotions);
                mUsedEmotionShowed = true;
            }
        });
    }

    /**
     * A null type loads the saved types and appends the matching emotions. A non-null type moves
     * that emotion to the front and saves the list. Example: used [a, b] plus type c gives [c, a,
     * b], saved as "c/a/b/"; then type a gives [a, c, b]. A type not found in mEmotions changes
     * nothing and saves nothing.
     */
    public void updateUsedEmotions(String type) {
        ThreadTool.postAsyncSingle(() -> {
            if (mPreference == null) {
                mPreference = mRoomEffectsContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            }
            // Work on a copy and publish it whole, so a list handed to the UI is never changed.
            List<EmotionManiFest.Emotion> usedEmotions = new ArrayList<>(mUsedEmotions);
            // Both the preferences file and the key inside it are named TAG.
            String usedType = mPreference.getString(TAG, "");
            Logger.d(TAG, "get used emotion: " + usedType);
            if (type == null) {
                if (!TextUtils.isEmpty(usedType)) {
                    // Java's split drops trailing empty strings, so a value like "c/a/b/" gives
                    // three types. The saved order is kept, because the outer loop runs over the
                    // saved types.
                    String[] usedTypes = usedType.split("/");
                    for (String usedType1 : usedTypes) {
                        for (EmotionManiFest.Emotion emotion : mEmotions) {
                            if (TextUtils.equals(usedType1, emotion.type)) {
                                usedEmotions.add(emotion);
                            }
                        }
                    }
                }
            } else {
                for (EmotionManiFest.Emotion emotion : mEmotions) {
                    if (TextUtils.equals(type, emotion.type)) {
                        // With an empty list, only the bare type is saved (for example "c", with
                        // no slash); split reads that back the same way.
                        if (usedEmotions.isEmpty()) {
                            usedEmotions.add(emotion);
                            usedType = type;
                        } else {
                            usedEmotions.remove(emotion);
                            usedEmotions.add(0, emotion);
                            // An eleventh emotion pushes out the oldest one; only the first ten
                            // stay.
                            if (usedEmotions.size() > ITEMNUM_MAX) {
                                usedEmotions = usedEmotions.subList(0, ITEMNUM_MAX);
                            }
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < usedEmotions.size(); i++) {
                                builder.append(usedEmotions.get(i).type);
                                builder.append("/");
                            }
                            usedType = builder.toString();
                        }
                        Logger.d(TAG, "put used emotion: " + usedType);
                        mPreference.edit().putString(TAG, usedType).apply();
                    }
                }
            }
            // The finished list is published in one assignment, so the UI sees either the old list
            // or the new one.
            mUsedEmotions = usedEmotions;
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showHideViewIfNeed();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
    }

    @Override
    public void destroy() {
        if (mEmotionViewPagerGroup != null) {
            mEmotionViewPagerGroup.destroy();
            mEmotionViewPagerGroup = null;
        }
        if (mEmotionViewPagerGroupUsed != null) {
            mEmotionViewPagerGroupUsed.destroy();
            mEmotionViewPagerGroupUsed = null;
        }
    }
}
