/*
 * Shows a confirm dialog with a tip text, a sure button and a cancel button, built from a view
 * binding and decorated to fill the screen. Both constructors inflate the binding and wire the
 * buttons, so the chained setters, which return the dialog, can be called right after construction
 * to change the icon, hint area, background and button texts. Clicking either button calls the
 * matching OnTipListener method if one is set, then dismisses.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.DialogTipBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_tools.view.UIDecoration;

/**
 * 提示弹窗
 */
public class TipDialog extends SafeDialog {

    /**
     * Created in initView from the dialog's own layout inflater; every setter reads it, so it is
     * non-null once either constructor returns.
     */
    private DialogTipBinding binding;

    /**
     * Set only by the two-argument constructor, before initView copies it into the tip view; later
     * changes go through setTipText instead.
     */
    private String tipText;
    private final Context mContext;

    private OnTipListener listener;

    /**
     * Only onSure must be implemented; onCancel does nothing by default, so a lambda can serve as
     * the listener.
     */
    public interface OnTipListener {
        /**
         * 确定
         */
        void onSure();

        /**
         * 取消
         */
        default void onCancel() {
        }
    }

    public TipDialog(Context context, String title) {
        super(context, R.style.DarkDialog);
        this.mContext = context;
        // Must come before initView, which copies tipText into the tip view.
        this.tipText = title;
        initView();
        initListener();
    }

    /**
     * Leaves tipText null, so the tip view starts with no text until setTipText is called.
     */
    public TipDialog(Context context) {
        super(context, R.style.DarkDialog);
        this.mContext = context;
        initView();
        initListener();
    }


    /**
     * 是否显示提示Icon
     */
    public TipDialog isShowHintIcon(boolean isShow) {
        if (isShow) {
            // Places the icon on the start edge (left in left-to-right layouts) at its own
            // intrinsic size.
            binding.tip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tip, 0, 0, 0);
        } else {
            binding.tip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return this;
    }

    /**
     * 是否显示提示文字
     */
    public TipDialog isShowHint(boolean isShow) {
        binding.flHintLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 是否显示内容Layout的背景
     */
    public TipDialog isShowContentBg(boolean isShow) {
        if (isShow) {
            binding.flContentLayout.setBackgroundResource(R.drawable.drawable_report_content_bg);
        } else {
            binding.flContentLayout.setBackground(null);
        }
        return this;
    }

    /**
     * 设置取消文案
     */
    public TipDialog setCancelText(String cancelText) {
        // A null or empty text hides the cancel button instead of labelling it; a later non-empty
        // call sets the text but does not make the button visible again.
        if (!TextUtils.isEmpty(cancelText)) {
            binding.cancel.setText(cancelText);
        } else {
            binding.cancel.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置确定文案
     */
    public TipDialog setSureText(String sureText) {
        // Same rule as the cancel button: empty input hides the sure button rather than clearing
        // its label.
        if (!TextUtils.isEmpty(sureText)) {
            binding.sure.setText(sureText);
        } else {
            binding.sure.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置提示文案
     */
    public TipDialog setTipText(String tipText) {
        // Empty input hides the tip view; non-empty text replaces whatever initView put there.
        if (!TextUtils.isEmpty(tipText)) {
            binding.tip.setText(tipText);
        } else {
            binding.tip.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The click handlers read this field when a button is pressed, so it can be set or replaced at
     * any time before a click.
     */
    public void setOnTipListener(OnTipListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        // In both handlers the callback runs first and the dialog is dismissed afterwards, whether
        // or not a listener is set.
        binding.cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

        binding.sure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    private void initView() {
        binding = DialogTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tip.setText(tipText);
        // Applied after setContentView, once the window holds its content.
        UIDecoration.decorateWindowFullScreen(getWindow());
    }

    @Override
    protected void release() {

    }
}
