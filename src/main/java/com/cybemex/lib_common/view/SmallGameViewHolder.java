/*
 * Holds the image and name views of one small-game grid cell; SmallGameViewPagerGroup fills and
 * binds it.
 */
package com.cybemex.lib_common.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.view.viewpagergroup.ViewPagerGroupHolder;

public class SmallGameViewHolder extends ViewPagerGroupHolder {

    public ImageView mImageView;

    public TextView mTextView;
}
