/*
 * Full-screen translucent overlay offering two or three text choices, built once in the
 * constructor from a fixed layout. Tapping the backdrop or pressing back closes it. The chainable
 * setters fill each choice's text and click handler after construction. Cleanup and dark theming
 * come from SafePopWindow when it is shown and dismissed.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybemex.lib_common.R;

/**
 * 弹出层
 */
public class ChooseTwoPopWindow extends SafePopWindow {
    private final int itemCount; // 最大可切换成3个选项
    private TextView tvItem1;
    private TextView tvItem2;
    private TextView tvItem3;
    private View line23;

    public ChooseTwoPopWindow(Context context, int itemCount) {
        super(context);
        this.itemCount = itemCount;
        init(context);
    }

    /**
     * The root view must be focusable in touch mode to receive the back key; without that the key
     * listener would not fire and back would not close the overlay.
     */
    private void init(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_pop_two_choose, null);
        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);
        convertView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        // Taps landing on the root rather than on a choice close the overlay.
        convertView.setOnClickListener((v) -> {
            dismiss();
        });
        this.setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        this.setFocusable(true);
        this.setTouchable(true);
        tvItem1 = convertView.findViewById(R.id.tv_item1);
        tvItem2 = convertView.findViewById(R.id.tv_item2);
        tvItem3 = convertView.findViewById(R.id.tv_item3);
        line23 = convertView.findViewById(R.id.line_23);
        // A count of 2 hides the third choice and its divider, and 3 shows both; any other value
        // leaves the visibility set in the layout.
        switch (itemCount) {
            case 2:
                tvItem3.setVisibility(View.GONE);
                line23.setVisibility(View.GONE);
                break;
            case 3:
                tvItem3.setVisibility(View.VISIBLE);
                line23.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void release() {

    }

    /**
     * The setters work only after construction, since init assigns the views; each returns this so
     * calls can be chained.
     */
    public ChooseTwoPopWindow setItem1Text(String content) {
        tvItem1.setText(content);
        return this;
    }

    public ChooseTwoPopWindow setItem1Text(int contentId) {
        tvItem1.setText(contentId);
        return this;
    }

    public ChooseTwoPopWindow setItem2Text(String content) {
        tvItem2.setText(content);
        return this;
    }

    public ChooseTwoPopWindow setItem2Text(int contentId) {
        tvItem2.setText(contentId);
        return this;
    }

    public ChooseTwoPopWindow setItem3Text(String content) {
        tvItem3.setText(content);
        return this;
    }

    public ChooseTwoPopWindow setItem3Text(int contentId) {
        tvItem3.setText(contentId);
        return this;
    }

    public ChooseTwoPopWindow setItem1ClickEvent(View.OnClickListener listener) {
        tvItem1.setOnClickListener(listener);
        return this;
    }

    public ChooseTwoPopWindow setItem2ClickEvent(View.OnClickListener listener) {
        tvItem2.setOnClickListener(listener);
        return this;
    }

    public ChooseTwoPopWindow setItem3ClickEvent(View.OnClickListener listener) {
        tvItem3.setOnClickListener(listener);
        return this;
    }
}
