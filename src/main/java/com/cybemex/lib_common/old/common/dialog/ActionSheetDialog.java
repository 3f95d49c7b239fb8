/*
 * Builds a bottom sheet in code: a rounded white list of text items above a separate cancel
 * button. builder() must run first, because it creates mDialog, mContent and mCancel, which the
 * other setters use. addSheetItem then appends rows, and show() displays the dialog. Clicking an
 * item dismisses the sheet before calling its listener.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;

/**
 * Bottom sheet of text items, built with builder() and filled with addSheetItem before show().
 * An item click closes the sheet and then calls its listener with the item's 1-based index.
 */
public class ActionSheetDialog {

    /**
     * Each color is kept as a hex string and parsed on every getColor call.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#8F8F8F");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mContent;
    private TextView mCancel;
    /**
     * Counts the items added so far and gives each item its 1-based index.
     */
    private int mItemCount = 0;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dip2px(8);
        // The 8dp padding frames the sheet and is reused as the gap above the cancel button.
        root.setPadding(padding, padding, padding, padding);

        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackground(roundBackground());
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Cancel uses the platform's cancel label and only dismisses the sheet; no item listener
        // is called.
        mCancel = createItem(mContext.getString(android.R.string.cancel), SheetItemColor.Blue.getColor());
        mCancel.setBackground(roundBackground());
        mCancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50));
        cancelParams.topMargin = padding;
        root.addView(mCancel, cancelParams);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window sits bottom-left with zero offsets and full width, so the sheet spans the
            // bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setCancelBtnEnable(boolean enable) {
        mCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The index is captured per item, so the third item added always reports 3; every item
        // except the first gets a one-pixel divider above it.
        final int index = ++mItemCount;
        if (index > 1) {
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            mContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A null color falls back to Blue.
        TextView item = createItem(strItem, (color == null ? SheetItemColor.Blue : color).getColor());
        item.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, so the listener may open another
            // dialog.
            dismiss();
            if (listener != null) {
                listener.onClick(index);
            }
        });
        mContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50)));
        return this;
    }

    public void show() {
        // An exception from showing, e.g. when the context can no longer show a window, is logged
        // and swallowed.
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        // Reports false before builder() has created the dialog.
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView createItem(String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Returns a new drawable on each call, so the item list and the cancel button do not share one
     * background.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(ScreenUtils.dip2px(10));
        return drawable;
    }
}
