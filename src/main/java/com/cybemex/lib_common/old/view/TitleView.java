/*
 * Title bar that inflates a fixed layout holding a title text, a back action and a right-side
 * image. Callers set the title, the back click handler and the right image and its click handler.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybemex.lib_common.R;

public class TitleView extends RelativeLayout {

    private TextView mMainTitleText;
    private View mActionBack;

    private ImageView mRightContainer;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the child lookups below find its views.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        mMainTitleText = (TextView) findViewById(R.id.title_view_main_title);
        mActionBack = findViewById(R.id.title_view_action_back);
        mRightContainer = (ImageView) findViewById(R.id.right_container);
    }

    public void initRight(int res, OnClickListener listener) {
        mRightContainer.setImageResource(res);
        // A null listener keeps whatever click listener was set before.
        if (listener != null) {
            mRightContainer.setOnClickListener(listener);
        }
        mRightContainer.setVisibility(VISIBLE);
    }

    public void hideRight() {
        // INVISIBLE keeps the space the image takes, so the title does not shift.
        mRightContainer.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        mMainTitleText.setText(title);
    }

    public void setTitle(int title) {
        mMainTitleText.setText(title);
    }

    public void setActionBack(OnClickListener listener) {
        mActionBack.setOnClickListener(listener);
    }
}
