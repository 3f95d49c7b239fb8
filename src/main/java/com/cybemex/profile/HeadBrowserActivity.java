/*
 * Full-screen viewer for one image passed in the launch intent. An empty extra closes the screen
 * at once; otherwise the image is loaded into photoView, and tapping it closes the screen.
 */
package com.cybemex.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.profile.databinding.ActivityHeadBrowserBinding;

public class HeadBrowserActivity extends BaseMvpActivity {

    private static final String IMAGE = "IMAGE";

    private String image;

    private ActivityHeadBrowserBinding binding;

    @Override
    protected BaseView generateView() {
        return null;
    }

    public static void launch(Context context, String image) {
        Intent intent = new Intent(context, HeadBrowserActivity.class);
        intent.putExtra(IMAGE, image);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag is set before the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = ActivityHeadBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        image = getIntent().getStringExtra(IMAGE);
        // A missing or empty image finishes the activity and returns before initData, so nothing
        // is loaded.
        if (TextUtils.isEmpty(image)) {
            finish();
            return;
        }
        initData();
    }

    private void initData() {
        ImageLoader.load(this, image,  binding.photoView);
        binding.photoView.setOnClickListener(v -> finish());
    }
}
