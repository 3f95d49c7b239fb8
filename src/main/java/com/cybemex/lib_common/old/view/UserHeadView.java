/*
 * Compound avatar view: inflates a layout holding a circular head image and a small sex badge,
 * then drives both through setters. Non-empty URLs are loaded into the head image through
 * PicassoUtils, with the app's default head resource passed along; an empty URL sets that default
 * resource directly. The last non-empty URL is kept for getHeadUrl. The child views are only
 * looked up in initView during construction, so every setter relies on the constructor having run.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_tools.view.LCircleImageView;

public class UserHeadView extends FrameLayout {

    public static final int NONE_SEX = -1;
    private static final int MALE_SEX = 1;
    /**
     * Read once when the class loads; the URL path in setUserHeadImageUrl calls
     * AppDecorateKt.getDefaultUserHead() again on each load instead of using this constant.
     */
    private static final int DEFAULT_HEAD_RESOURCE = AppDecorateKt.getDefaultUserHead();

    protected LCircleImageView mHeadImage;
    protected ImageView mSexImage;

    protected String mHeadUrl;

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_user_head, this);
        mHeadImage = (LCircleImageView) findViewById(R.id.user_head_circle_image);
        mSexImage = (ImageView) findViewById(R.id.user_head_sex);
    }

    /**
     * A null or empty URL leaves mHeadUrl untouched, so getHeadUrl keeps returning the previous
     * non-empty URL.
     */
    public void setUserHeadImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setUserHeadImageResource(DEFAULT_HEAD_RESOURCE);
        } else {
            mHeadUrl = url;
            PicassoUtils.loadImage(getContext(), url, mHeadImage, AppDecorateKt.getDefaultUserHead());

        }
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public LCircleImageView getRealHeadImage() {
        return mHeadImage;
    }

    public void setUserHeadImageResource(int resId) {
        mHeadImage.setImageResource(resId);
    }

    /**
     * Only 1 and -1 are special: any other value, such as 0 or 2, shows the female icon.
     */
    public void setUserSex(int sex) {
        switch (sex) {
            case MALE_SEX:
                mSexImage.setVisibility(VISIBLE);
                mSexImage.setImageResource(R.drawable.ic_sex_male);
                break;
            case NONE_SEX:
                mSexImage.setVisibility(GONE);
                break;
            default:
                mSexImage.setVisibility(VISIBLE);
                mSexImage.setImageResource(R.drawable.ic_sex_female);
                break;
        }
    }
}
