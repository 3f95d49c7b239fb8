/*
 * Shows a swipeable full-screen gallery of the image addresses passed to launch, opening at a
 * chosen index. onCreate reads the list and index from the Intent and closes at once when the list
 * is missing or empty; otherwise initData puts a PhotosBrowserAdapter in the ViewPager and adds a
 * page listener. The listener keeps curPosition and lastPosition in step, so each page change
 * resets the photo being left and updates the "n/total" counter.
 */
package com.cybemex.lib_common.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.databinding.ActivityPhotosBrowserBinding;
import com.cybemex.lib_common.mvp.BaseView;

import java.util.ArrayList;

public class PhotosBrowserActivity extends BaseMvpActivity {

    private static final String IMAGE_LIST = "IMAGE_LIST";
    private static final String IMAGE_INDEX = "IMAGE_INDEX";

    private int curPosition = 0;
    private int lastPosition = 0;

    private ArrayList<String> imageList;
    private PhotosBrowserAdapter adapter;

    private ActivityPhotosBrowserBinding binding;

    /**
     * Callers pass the list and a zero-based start index; onCreate reads both back under the same
     * keys, with 0 as the default index.
     */
    public static void launch(Context context, ArrayList<String> imageList, int index) {
        Intent intent = new Intent(context,PhotosBrowserActivity.class);
        intent.putStringArrayListExtra(IMAGE_LIST,imageList);
        intent.putExtra(IMAGE_INDEX,index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        binding = ActivityPhotosBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        imageList = getIntent().getStringArrayListExtra(IMAGE_LIST);
        curPosition = getIntent().getIntExtra(IMAGE_INDEX, 0);

        if (imageList != null && imageList.size() > 0) {
            initData();
        } else {
            finish();
        }
    }

    private void initData() {
        // The counter is one-based: index 0 of a three-image list shows "1/3".
        setIndexTextView(curPosition + 1, imageList.size());

        // Keeps two pages on each side of the current one attached, so nearby photos stay in place
        // instead of being destroyed and rebuilt on every swipe.
        binding.viewpager.setOffscreenPageLimit(2);

        adapter = new PhotosBrowserAdapter(this, imageList);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(curPosition);
        // Read back from the pager rather than copied from curPosition, so it holds the page the
        // pager actually shows.
        lastPosition = binding.viewpager.getCurrentItem();

        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPosition = position;

                // Resets the view of the page just left, found through the adapter's cache, before
                // lastPosition moves on to the new page.
                adapter.resetPosition(lastPosition);

                setIndexTextView(position + 1, imageList.size());

                lastPosition = curPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setIndexTextView(int pos, int count) {
        binding.photosIndex.setText(pos + "/" + count);
    }

    @Override
    protected BaseView generateView() {
        return null;
    }
}
