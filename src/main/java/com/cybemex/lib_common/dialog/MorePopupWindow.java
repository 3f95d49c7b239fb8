/*
 * Builds a dropdown menu from action sheets registered with addActionSheet, creating the rows
 * lazily on the first showAsDropDown. Each row is a centered 35dp text view, with 1dp gray lines
 * between rows; tapping a row runs its listener and dismisses the window. addActionSheet returns
 * the window, so registrations can be chained before it is shown.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;

import java.util.ArrayList;
import java.util.List;

public class MorePopupWindow extends SafePopWindow {

    private final Context mContext;
    private final List<ActionSheet> actionSheetList = new ArrayList<>();
    /**
     * Becomes true on the first attempt to build rows and is never reset.
     */
    private boolean isActionSheetComplete = false;
    private LinearLayoutCompat mActionSheetLayout;

    public MorePopupWindow(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_more, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        initView(contentView);
    }

    private void initView(View contentView) {
        mActionSheetLayout = contentView.findViewById(R.id.action_sheet_layout);
    }

    @Override
    public void showAsDropDown(View anchor) {
        setSheetItems();
        super.showAsDropDown(anchor);
    }

    /**
     * Runs its body at most once. The flag is set before the size check, so the first call decides
     * the rows, and every later call returns at once even if that first list was empty.
     */
    private void setSheetItems() {
        if (isActionSheetComplete) {
            return;
        } else {
            isActionSheetComplete = true;
        }
        final int size = actionSheetList.size();
        if (size == 0) {
            return;
        }
        mActionSheetLayout.removeAllViews();
        // With three sheets the layout receives row, line, row, line, row; the check i < size - 1
        // keeps a line from following the last row.
        for (int i = 0; i < size; i++) {
            ActionSheet sheet = actionSheetList.get(i);
            TextView textView = createTextView();
            textView.setText(sheet.name);
            textView.setTextColor(sheet.color);
            // sheet is a fresh local in each iteration, so every click handler captures its own
            // sheet.
            textView.setOnClickListener(v -> {
                if (sheet.listener != null) {
                    sheet.listener.onActionSheet();
                }
                dismiss();
            });
            mActionSheetLayout.addView(textView);
            if (i < (size - 1)) {
                View line = createLineView();
                mActionSheetLayout.addView(line);
            }
        }
        mActionSheetLayout.requestLayout();
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        // Height is 35dp converted to pixels, and the width fills the menu layout.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(35));
        textView.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    private View createLineView() {
        View line = new View(mContext);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(1));
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        return line;
    }

    public MorePopupWindow addActionSheet(String name, OnActionSheetListener listener) {
        actionSheetList.add(new ActionSheet(name, listener));
        return this;
    }

    @Override
    protected void release() {
    }

    /**
     * Holds one menu row's label, text colour and click listener. The colour keeps its default
     * because the constructor sets only the name and the listener.
     */
    public class ActionSheet {
        public String name = "";
        public int color = Color.parseColor("#383838");
        public OnActionSheetListener listener;

        public ActionSheet(String name, OnActionSheetListener listener) {
            this.name = name;
            this.listener = listener;
        }
    }

    public interface OnActionSheetListener {
        void onActionSheet();
    }

}
