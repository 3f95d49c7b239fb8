/*
 * Full-screen viewer for a user's avatar. It reads the URL with IntentDataHelper and loads it into
 * a PhotoView with Picasso. An empty URL leaves the picture blank, while the title bar's back
 * action still works.
 */
package cybemex.project.common.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.old.view.TitleView;
import com.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class PictureActivity extends SafeActivity {

    private PhotoView photoView;
    private TitleView mTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colour is set before the layout is inflated.
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        setContentView(R.layout.layout_picture);
        photoView = (PhotoView) findViewById(R.id.photoview);
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mTitleView.setTitle(MessageUtils.getString(R.string.str_personal_head));
        mTitleView.setActionBack(view -> {
            finish();
        });

        String url = IntentDataHelper.getUserAvater(getIntent());
        // Without a URL nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get().load(url).into(photoView);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
