/*
 * Supplies one PhotoView page per image address for the ViewPager. Views are created on first use
 * and kept in a SparseArray keyed by position for the adapter's lifetime, so a page that is
 * destroyed and later re-instantiated reuses the same view, and resetPosition can still reach it.
 * Tapping any photo finishes the host when it is an Activity.
 */
package com.cybemex.lib_common.photo;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.photoview.PhotoView;

import java.util.ArrayList;

public class PhotosBrowserAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<String> imageList;
    private final SparseArray<PhotoView> photoViewSparseArray;

    public PhotosBrowserAdapter(Context context, ArrayList<String> imageList) {
        this.mContext = context;
        this.imageList = imageList;
        photoViewSparseArray = new SparseArray<>();
    }

    /**
     * Does nothing for a position never instantiated, since the cache lookup then returns null.
     */
    public void resetPosition(int position) {
        PhotoView photoView = photoViewSparseArray.get(position);
        if (photoView != null) {
            photoView.reset();
        }
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; it stays in the cache for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = photoViewSparseArray.get(position);

        if (photoView == null) {
            photoView = new PhotoView(mContext);

            photoView.setOnClickListener(v -> {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            });

            photoViewSparseArray.put(position, photoView);
        }

        // The image is loaded again on every instantiation, even for a cached view, with the
        // placeholder shown until it arrives.
        ImageLoader.load(mContext, imageList.get(position), photoView, R.drawable.default_placeholder);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the PhotoViews themselves, as returned by instantiateItem.
        return view == object;
    }
}
