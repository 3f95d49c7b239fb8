/*
 * Holds the image and text views for one item in a view pager group, exposed as public fields.
 */
package com.cybemex.lib_share.old;

import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.view.viewpagergroup.ViewPagerGroupHolder;

public class ShareViewHolder extends ViewPagerGroupHolder {

    public ImageView mImageView;
    public TextView mTextView;
}
