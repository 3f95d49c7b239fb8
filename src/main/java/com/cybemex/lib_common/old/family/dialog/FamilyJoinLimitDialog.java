/*
 * A dialog for editing the minimum level and minimum pop value needed to join a family; each value
 * has a text field and a pair of plus/minus step buttons. The fields mPop and mLevel hold the
 * values. Text watchers, focus listeners and the buttons all write these fields and rewrite the
 * shown text. When a value means no limit (pop 0, level 1 or below), the field shows the
 * no_level_limit string instead of a number. On confirm, the dialog sends a limit or unlimit
 * policy through FamilyApiManager, posts FamilyJoinInfoEvent on success, and dismisses in either
 * case.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.FamilyConstant;
import com.cybemex.lib_common.old.family.event.FamilyJoinInfoEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.action.Destroyable;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 家族加入等级、财富限制
 */

public class FamilyJoinLimitDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyJoinLimitDialog";

    /**
     * Upper bound for the level: typed values, parse failures and the plus button all clamp to it.
     */
    private static final int LEVEL_MAX_NUM = 9999;

    /**
     * Amount the level plus and minus buttons add or subtract per click.
     */
    private static final int LEVEL_CHANGE_NUM = 10;

    /**
     * Upper bound for the pop value; typed, overflowing and stepped values are clamped to it.
     */
    private static final int POP_MAX_NUM = 9999999;

    /**
     * Amount the pop plus and minus buttons add or subtract per click.
     */
    private static final int POP_CHANGE_NUM = 1000;

    private final Context mContext;

    private Button mSure;

    private Button mCancel;

    private View mLevelPlus;

    private View mLevelMinus;

    private View mPopPlus;

    private View mPopMinus;

    private EditText mPopEditText;

    private EditText mLevelEditText;

    /**
     * Current pop requirement; 0 means no pop limit and is shown as the no_level_limit label.
     */
    private long mPop;

    /**
     * Current level requirement; 1 or below means no level limit and is shown as the label.
     */
    private int mLevel;

    public FamilyJoinLimitDialog(Context mContext, long pop, int level) {
        this(mContext, R.style.DarkDialog, pop, level);
    }

    private FamilyJoinLimitDialog(Context context, int themeResId, long pop, int level) {
        super(context, themeResId);
        this.mContext = context;
        this.mPop = pop;
        this.mLevel = level;
        // initView must run first because initListeners attaches to the views it finds;
        // updatePopLevelInfo runs after the listeners, so its setText calls pass through the
        // watchers, which re-derive mPop and mLevel from the shown text (a starting pop of 0 or
        // less ends up as 0).
        initView();
        initListeners();
        updatePopLevelInfo();
        AppDecorateKt.decorateDialog(getWindow());
    }


    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_join_limit, null);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        mSure = root.findViewById(R.id.btn_sure);
        mCancel = root.findViewById(R.id.cancel);
        mPopEditText = root.findViewById(R.id.input_pop);
        mLevelEditText = root.findViewById(R.id.input_level);
        mLevelPlus = root.findViewById(R.id.family_level_plus);
        mLevelMinus = root.findViewById(R.id.family_level_minus);
        mPopPlus = root.findViewById(R.id.family_pop_plus);
        mPopMinus = root.findViewById(R.id.family_pop_minus);
        setContentView(root);
    }

    private void initListeners() {
        mCancel.setOnClickListener(v -> dismiss());
        // 有任一限制时提交类型 4，否则提交类型 3
        mSure.setOnClickListener(v -> {
            if (mLevel > 1 || mPop != 0) {
                // The callback shows the exception message as a toast on failure; on success it
                // posts the values held in mLevel and mPop when the callback runs, and both
                // outcomes dismiss the dialog.
                FamilyApiManager.EditFamilyJoinPolicy(FamilyConstant.SETTING_JOIN_POLICY_LIMIT, mLevel, mPop, (result, ex) -> runSafely(() -> {
                    if (ex != null) {
                        ToastToolKit.showShort(ex.getMessage());
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success));
                        EventBus.getDefault().post(new FamilyJoinInfoEvent(mLevel, mPop));
                    }
                    dismiss();
                }));
            } else {
                // The unlimit branch still passes mLevel and mPop, which here are at most 1 and
                // exactly 0.
                FamilyApiManager.EditFamilyJoinPolicy(FamilyConstant.SETTING_JOIN_POLICY_UNLIMIT, mLevel, mPop, (result, ex) -> runSafely(() -> {
                    if (ex != null) {
                        ToastToolKit.showShort(ex.getMessage());
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success));
                        EventBus.getDefault().post(new FamilyJoinInfoEvent(mLevel, mPop));
                    }
                    dismiss();
                }));
            }
        });

        // 处理输入财富的逻辑
        mPopEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) { // 获取焦点
                // Tapping a field that shows the label swaps it for "0" so the user can type a
                // number; the watcher accepts "0" unchanged because it equals "0".
                if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mPopEditText.getText())) {
                    mPop = 0;
                    updatePopInputText();
                }
            } else { // 取消焦点
                // 0的情况下显示不限制
                if (mPop == 0) {
                    // Leaving the field with a value of 0 puts the no-limit label back.
                    updatePopInputNoLimit();
                }
            }
        });
        mPopEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // An emptied field resets to 0 and shows the label; that setText re-enters this
                // watcher and lands in the label branch, so there is no further rewrite.
                if (input.equals("")) {
                    mPop = 0;
                    updatePopInputNoLimit();
                } else if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mPopEditText.getText())) {
                    mPop = 0;
                } else {
                    try {
                        // Example: "007" parses to 7, and because it starts with '0' (0x30) the
                        // field is rewritten to "7"; the rewrite re-enters the watcher and passes
                        // unchanged.
                        mPop = Long.parseLong(input);
                        // 如果 input 是0开头的，则重新设置一下
                        if (!input.equals("0") && input.charAt(0) == 0x30) {
                            updatePopInputText();
                        }
                        // 限制输入的值
                        if (mPop > POP_MAX_NUM) {
                            mPop = POP_MAX_NUM;
                            updatePopInputText();
                        }
                    } catch (NumberFormatException e) {
                        // 超出了 Long 型的范围，就取最大值
                        mPop = POP_MAX_NUM;
                        updatePopInputText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 处理特殊增减按钮
        mPopPlus.setOnClickListener(v -> {
            // The step starts from the field text, not from mPop, and the label counts as 0.
            String currentNum = mPopEditText.getText().toString();
            if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), currentNum)) {
                mPop = 0;
            } else {
                mPop = Long.valueOf(currentNum);
            }
            // Example: 9998500 ≤ 9998999 gives 9999500; a second click finds 9999500 > 9998999 and
            // clamps to 9999999.
            if (mPop <= POP_MAX_NUM - POP_CHANGE_NUM) {
                mPop += POP_CHANGE_NUM;
            } else {
                mPop = POP_MAX_NUM;
            }
            updatePopInputText();
        });
        mPopMinus.setOnClickListener(v -> {
            String currentNum = mPopEditText.getText().toString();
            // Minus does nothing while the label is shown. Example: 1500 becomes 500; at 1000 or
            // below (1000 is not > 1000) the value drops to 0 and the label returns.
            if (!TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), currentNum)) {
                mPop = Long.valueOf(currentNum);
                if (mPop > POP_CHANGE_NUM) {
                    mPop -= POP_CHANGE_NUM;
                    updatePopInputText();
                } else {
                    mPop = 0;
                    updatePopInputNoLimit();
                }
            }
        });

        // 处理输入等级逻辑
        mLevelEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) { // 获取焦点
                // Tapping a field that shows the label sets the level to 1 and shows "1" for
                // editing.
                if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mLevelEditText.getText())) {
                    mLevel = 1;
                    updateLevelInputText();
                }
            } else { // 取消焦点
                // Only a level below 1 reverts to the label here, so a shown "1" stays a number
                // after focus leaves.
                if (mLevel < 1) {
                    updateLevelInputNoLimit();
                }
            }
        });
        mLevelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // An emptied field resets to level 1 and shows the label.
                if (input.equals("")) {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                } else if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mLevelEditText.getText()) || input.equals("0")) {
                    mLevel = 1;
                } else {
                    try {
                        // Example: "05" parses to 5 and, starting with '0', is rewritten as "5".
                        mLevel = Integer.parseInt(input);
                        // 如果 input 是0开头的，则重新设置一下
                        if (!input.equals("0") && input.charAt(0) == 0x30) {
                            updateLevelInputText();
                        }
                        // 限制输入的值
                        if (mLevel > LEVEL_MAX_NUM) {
                            mLevel = LEVEL_MAX_NUM;
                            updateLevelInputText();
                        }
                    } catch (NumberFormatException e) {
                        // 超出Int整形的范围，就显示最大
                        mLevel = LEVEL_MAX_NUM;
                        updateLevelInputText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 处理特殊增减按钮
        mLevelPlus.setOnClickListener(v -> {
            String currentNum = mLevelEditText.getText().toString();
            // The label counts as level 1, so the first plus click from no limit gives 11.
            if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), currentNum)) {
                mLevel = 1;
            } else {
                mLevel = Integer.valueOf(currentNum);
            }
            // Example: 9990 > 9989, so the level clamps to 9999 instead of reaching 10000.
            if (mLevel <= LEVEL_MAX_NUM - LEVEL_CHANGE_NUM) {
                mLevel += LEVEL_CHANGE_NUM;
            } else {
                mLevel = LEVEL_MAX_NUM;
            }
            updateLevelInputText();
        });
        mLevelMinus.setOnClickListener(v -> {
            String currentNum = mLevelEditText.getText().toString();
            if (!TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), currentNum)) {
                mLevel = Integer.valueOf(currentNum);
                // Example: 25 becomes 15; at 11 or below (11 is not > 11) the level returns to 1
                // and the label is shown.
                if (mLevel > LEVEL_CHANGE_NUM + 1) {
                    mLevel -= LEVEL_CHANGE_NUM;
                    updateLevelInputText();
                } else {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                }
            }
        });
    }

    private void updatePopLevelInfo() {
        // Shows a number only for a real limit (pop above 0, level above 1); otherwise shows the
        // label.
        if (mPop > 0) {
            updatePopInputText();
        } else {
            updatePopInputNoLimit();
        }
        if (mLevel > 1) {
            updateLevelInputText();
        } else {
            updateLevelInputNoLimit();
        }
    }

    @Override
    public void destroy() {
    }

    private void updatePopInputNoLimit() {
        mPopEditText.clearFocus();
        // The label set here is what the watchers, focus listeners and buttons compare with
        // TextUtils.equals to recognise the no-limit state.
        mPopEditText.setText(MessageUtils.getString(R.string.no_level_limit));
    }

    private void updateLevelInputNoLimit() {
        mLevelEditText.clearFocus();
        mLevelEditText.setText(MessageUtils.getString(R.string.no_level_limit));
    }

    private void updatePopInputText() {
        mPopEditText.setText(String.valueOf(mPop));
        // Places the cursor after the last digit so further typing appends after a programmatic
        // rewrite.
        mPopEditText.setSelection(String.valueOf(mPop).length());
    }

    private void updateLevelInputText() {
        mLevelEditText.setText(String.valueOf(mLevel));
        mLevelEditText.setSelection(String.valueOf(mLevel).length());
    }

    @Override
    protected void release() {
    }
}
