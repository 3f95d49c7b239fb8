/*
 * Full-screen, swipeable viewer for a list of image addresses. The list and the starting index
 * come from the launching intent through IntentDataHelper. The adapter creates one zoomable
 * PhotoView per position on first use and caches it by position. Each time a page is shown,
 * Picasso loads the image fitted to the screen without using its memory cache. A page listener
 * keeps the "n/total" label current and resets the zoom of the page just left, using lastPosition.
 * Tapping an image or the back control closes the screen.
 */
package com.cybemex.lib_common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureBrowseActivity extends SafeActivity {

    private TextView indexTextView;
    private ViewPager viewPager;
    private PictureBrowseAdapter adapter;
    private ArrayList<String> imageList;
    /**
     * curPosition is the zero-based page on screen. lastPosition holds the page shown before the
     * latest selection, so its zoom can be undone after the swipe.
     */
    private int curPosition = 0;
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picturebrowse);
        imageList = IntentDataHelper.getImageList(getIntent());
        curPosition = IntentDataHelper.getImageCurPosition(getIntent());
        // Seeding lastPosition with the start page makes the first swipe reset the page the viewer
        // opened on.
        lastPosition = curPosition;
        indexTextView = findViewById(R.id.photos_index);
        viewPager = findViewById(R.id.viewpager);
        adapter = new PictureBrowseAdapter(this, imageList);
        // Keeps up to two pages on each side of the current one instantiated, so neighbouring
        // images start loading before they are swiped to.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(curPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                // This must run before lastPosition is overwritten below. For example, a swipe
                // from page 0 to page 1 resets the view cached at 0.
                adapter.resetPosition(lastPosition);
                setIndexTextView(curPosition + 1, imageList.size());
                lastPosition = curPosition;
            }
        });
        // The listener is added after setCurrentItem, so it never labels the starting page; this
        // call does. The label is one-based: position 2 of 5 images shows "3/5".
        setIndexTextView(curPosition + 1, imageList.size());
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
    }

    private void setIndexTextView(int curIndex, int size) {
        indexTextView.setText(curIndex + "/" + size);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds this same list instance, so clearing it also empties the adapter's
        // data.
        imageList.clear();
        System.gc();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Page views are created at most once per position and kept in photoViewSparseArray for the
     * adapter's lifetime. destroyItem only detaches them from the container, and instantiateItem
     * reattaches the cached view.
     */
    private static class PictureBrowseAdapter extends PagerAdapter {

        private final Activity context;
        private final ArrayList<String> imageList;
        private final SparseArray<PhotoView> photoViewSparseArray;

        /**
         * Does nothing when the page at lastPosition was never instantiated.
         */
        public void resetPosition(int lastPosition) {
            PhotoView photoView = photoViewSparseArray.get(lastPosition);
            if (photoView != null) {
                photoView.reset();
            }
        }

        public PictureBrowseAdapter(Activity context, ArrayList<String> imageList) {
            this.context = context;
            this.imageList = imageList;
            this.photoViewSparseArray = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = photoViewSparseArray.get(position);
            if (photoView == null) {
                photoView = new PhotoView(context);
                // Tapping the image closes the viewer, just like the back control.
                photoView.setOnClickListener((v) -> {
                    context.finish();
                });
                photoViewSparseArray.put(position, photoView);
            }
            // NO_CACHE skips reading and NO_STORE skips writing Picasso's memory cache, so each
            // instantiation loads the image again. centerInside fits it within the screen size
            // without cropping, and the default photo is shown if loading fails.
            Picasso.get().load(imageList.get(position))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(ScreenUtils.getCurrentScreenWidth(), ScreenUtils.getScreenHeight())
                    .centerInside()
                    .error(R.mipmap.me_photo_default)
                    .into(photoView);
            container.addView(photoView);
            // The returned view is also the page key, which isViewFromObject matches by identity.
            return photoView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
