/*
 * One selectable pay-option row. It inflates its layout into itself; updateView then sets its
 * type, icon and label, and setSelect swaps the background and check icon to match. isSelected is
 * overridden to return this flag instead of the view's built-in selected state, so PayDialog reads
 * only what setSelect stored.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;

public class PayItemView extends FrameLayout {

    private boolean isSelected;

    private View mBg;
    private ImageView mIc;
    private TextView mTv;
    private ImageView mSelect;
    private String mType;

    public PayItemView(Context context) {
        this(context,null);
    }

    public PayItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * getType returns null until this is called; PayDialog hands the stored type to its listener
     * on confirm.
     */
    public void updateView(String type, int icRes, int tvRes) {
        mType = type;
        mIc.setImageResource(icRes);
        mTv.setText(tvRes);
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.pay_item_layout, this);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // mBg is the whole row.
        mBg = view;
        view.setBackgroundResource(R.drawable.pay_item_normal_bg);
        mIc = view.findViewById(R.id.pay_item_iv);
        mTv = view.findViewById(R.id.pay_item_tx);
        mSelect = view.findViewById(R.id.pay_item_select);
    }

    public void setSelect(boolean select) {
        this.isSelected = select;
        if (select) {
            mBg.setBackgroundResource(R.drawable.pay_item_select_bg);
            mSelect.setImageResource(R.drawable.pay_icon_check_s);
        } else {
            mBg.setBackgroundResource(R.drawable.pay_item_normal_bg);
            mSelect.setImageResource(R.drawable.pay_icon_check);
        }
    }

    public String getType() {
        return mType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
