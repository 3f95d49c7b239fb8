/*
 * Stacks two children in a frame: a circular image that fills the view and a small round text
 * badge pinned to the bottom-end corner. setHead loads a picture URL into the image through
 * PicassoUtils, and setUserSex picks the badge glyph and oval color or hides the badge. The badge
 * stays hidden until a known sex value is set, so an avatar with no sex shows only the picture.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_tools.LConstants;

/**
 * A user's round avatar with a small sex badge (♂ / ♀) at its lower right corner.
 */
public class UserAvatarView extends FrameLayout {

    private static final int BADGE_DP = 14;

    private final LCircleImageView mHeadImage;
    private final TextView mSexBadge;

    public UserAvatarView(Context context) {
        this(context, null);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeadImage = new LCircleImageView(context);
        addView(mHeadImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The badge is a fixed square scaled by density; 14dp at density 2 is 28 px on each side.
        int badgeSize = (int) (BADGE_DP * getResources().getDisplayMetrics().density);
        mSexBadge = new TextView(context);
        mSexBadge.setGravity(Gravity.CENTER);
        mSexBadge.setTextColor(Color.WHITE);
        mSexBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // Removing font padding lets the small glyph sit centered in the oval instead of being
        // pushed down.
        mSexBadge.setIncludeFontPadding(false);
        mSexBadge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(badgeSize, badgeSize);
        badgeParams.gravity = Gravity.BOTTOM | Gravity.END;
        // Added after the image, so the frame draws the badge on top of the picture.
        addView(mSexBadge, badgeParams);
    }

    /**
     * The image view that shows the head picture, for loaders that fill it directly.
     */
    public LCircleImageView getRealUserHeadView() {
        return mHeadImage;
    }

    public void setHead(String url) {
        PicassoUtils.loadImage(getContext(), url, mHeadImage);
    }

    /**
     * LConstants.MALE shows ♂ on blue, LConstants.FEMALE ♀ on pink; any other value hides the
     * badge.
     */
    public void setUserSex(int sex) {
        int color;
        if (sex == LConstants.MALE) {
            mSexBadge.setText("\u2642");
            color = Color.parseColor("#3FA9F5");
        } else if (sex == LConstants.FEMALE) {
            mSexBadge.setText("\u2640");
            color = Color.parseColor("#FF6FA8");
        } else {
            // Only visibility changes here; the old glyph and background stay and return if a
            // known sex is set later.
            mSexBadge.setVisibility(GONE);
            return;
        }
        // A new oval is built on each call, so the two colors never share one drawable's state.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        mSexBadge.setBackground(background);
        mSexBadge.setVisibility(VISIBLE);
    }
}
