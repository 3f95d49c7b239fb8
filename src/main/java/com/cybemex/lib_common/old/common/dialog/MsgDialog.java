/*
 * Builds a rounded white dialog entirely in code: an optional centred title, a message, and a row
 * of equal-width buttons, with a cancel button added only when a cancel listener is passed. Each
 * button dismisses the dialog before it runs its listener. The confirm listener is kept in a
 * field, so setOnlyButtonListener can replace it after the dialog is built, and release() sets it
 * to null; the confirm click therefore reads the field before it calls dismiss().
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;

/**
 * Title, message and one confirm button, or confirm and cancel buttons with the second
 * constructor. A button click closes the dialog and then calls its listener.
 */
public class MsgDialog extends SafeDialog {

    private final Button mConfirm;
    /**
     * Kept in a field rather than captured by the click lambda, so a later setOnlyButtonListener
     * call applies to the next click; when it is null, a click only dismisses the dialog.
     */
    private View.OnClickListener mConfirmListener;

    public MsgDialog(Context context, String title, String msg, View.OnClickListener confirm) {
        this(context, title, msg, confirm, null, true);
    }

    public MsgDialog(Context context, String title, String msg, View.OnClickListener confirm,
                     View.OnClickListener cancel, boolean cancelable) {
        super(context);
        // Called before setContentView below, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, used for the outer padding and again for the message's
        // vertical padding.
        int padding = ScreenUtils.dip2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dip2px(10));
        root.setBackground(bg);

        // A null or empty title adds no view, so the message becomes the first child.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView msgView = new TextView(context);
        msgView.setText(msg);
        msgView.setTextSize(15);
        msgView.setTextColor(Color.DKGRAY);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(0, padding, 0, padding);
        root.addView(msgView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Added before the confirm button, so in the horizontal row cancel sits on the left.
        if (cancel != null) {
            Button cancelButton = new Button(context);
            cancelButton.setText(android.R.string.cancel);
            cancelButton.setOnClickListener(v -> {
                dismiss();
                cancel.onClick(v);
            });
            // Width 0 with weight 1 splits the row evenly: with two buttons each takes half, and a
            // lone OK button fills the whole width.
            buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mConfirmListener = confirm;
        mConfirm = new Button(context);
        mConfirm.setText(android.R.string.ok);
        mConfirm.setOnClickListener(v -> {
            // Taken before dismiss, because release() clears it.
            View.OnClickListener listener = mConfirmListener;
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        buttons.addView(mConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // Made transparent so the window's own background does not show outside the rounded
        // corners of the root drawable.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The short constructor passes true, which allows closing by back press and by touching
        // outside; with false, both are off and only the buttons close the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Replaces the confirm button's listener.
     */
    public void setOnlyButtonListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void release() {
        // Only the confirm listener is dropped; the cancel listener stays captured by its click
        // lambda.
        mConfirmListener = null;
    }
}
