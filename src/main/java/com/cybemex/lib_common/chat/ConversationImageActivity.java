/*
 * Reads a local path and a url from the launching intent, picks one of them and loads it into a
 * full-screen image view over a placeholder, with the status bar hidden.
 */
package com.cybemex.lib_common.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garteria.StorageToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.constant.ConversationConstant;
import com.cybemex.lib_common.databinding.LayoutConversationImageActivityBinding;
import com.cybemex.lib_common.old.common.activity.SafeActivity;

/**
 * Full-screen view of a chat image. The local file is shown when it is still on the device,
 * otherwise the uploaded url. A tap closes the screen.
 */
public class ConversationImageActivity extends SafeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested on the window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutConversationImageActivityBinding binding = LayoutConversationImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String localPath = getIntent().getStringExtra(ConversationConstant.IMAGE_LOCAL_PATH);
        String url = getIntent().getStringExtra(ConversationConstant.IMAGE_URL);
        // The local path wins only when it is non-empty and the file exists; a sent image whose
        // file was removed from the device falls back to url, which may itself be null.
        String image = !TextUtils.isEmpty(localPath) && StorageToolKit.fileIsExits(localPath) ? localPath : url;
        // The same call is given either a file path or a url, with default_placeholder as the
        // placeholder drawable.
        ImageLoader.load(this, image, binding.imageView, R.drawable.default_placeholder);
        binding.imageView.setOnClickListener(v -> finish());
    }
}
