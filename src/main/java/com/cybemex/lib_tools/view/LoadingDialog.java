/*
 * Builds a loading dialog entirely in code: a rounded box holding a spinner and a text line, on a
 * transparent window so only the box shows. Builder.create first constructs the dialog, then
 * applies its cancel setting and message visibility through the private setShowMessage. After
 * that, setMessage can change the text and show the line at any time. The one TextView held in
 * mMessage links the constructor, setMessage and the Builder.
 */
package com.cybemex.lib_tools.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;

/**
 * A small spinner box in the middle of the screen, optionally with a "Loading…" line under it.
 * Build it with {@link Builder}; the plain constructor gives a cancelable box without text.
 */
public class LoadingDialog extends Dialog {

    /**
     * Built once in the constructor and never replaced, so every later call changes this same
     * view.
     */
    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in dp scaled by density: 20dp padding becomes 40 px at density 2, and the text
        // gap below the spinner is half of that, 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setText(R.string.lib_tools_loading);
        mMessage.setPadding(0, padding / 2, 0, 0);
        // Hidden at first, so the default text appears only when the Builder asks for it or
        // setMessage is called.
        mMessage.setVisibility(TextView.GONE);
        box.addView(mMessage);

        setContentView(box);
        Window window = getWindow();
        // getWindow may be null. The transparent background drops the dialog's default frame, so
        // only the rounded box is drawn.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Always makes the line visible, even on a dialog built with showMessage false.
     */
    public void setMessage(String message) {
        mMessage.setText(message);
        setShowMessage(true);
    }

    private void setShowMessage(boolean show) {
        mMessage.setVisibility(show ? TextView.VISIBLE : TextView.GONE);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean showMessage = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * The one cancelable flag drives both the back key and a touch outside, and both default
         * to true.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setShowMessage(showMessage);
            return dialog;
        }
    }
}
