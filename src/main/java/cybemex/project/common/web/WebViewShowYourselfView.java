/*
 * Builds a shareable picture with an image on top and a bottom strip carrying text, sized from an
 * image width and height multiplied by a scale factor. The constructor stores the sizes and then
 * runs init, which inflates the layout and applies every scaled dimension. getAllWidth and
 * getAllHeight report the total size, with the strip added to the image height. updateType picks
 * the strip background, and setImage and setText fill in the content.
 */
package cybemex.project.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.garteria.view.ScreenUtils;

import cybemex.project.common.share.ShareableView;

public class WebViewShowYourselfView extends ShareableView {

    private ImageView mImageView;
    private TextView mTextView;
    private View mBottomView;
    private int allWidth;
    private int allHeight;
    private final int imageWidth;
    private final int imageHeight;
    private float scale = 1.0f;

    /**
     * width and height are the unscaled image size. They are set before init runs because init
     * reads them.
     */
    public WebViewShowYourselfView(Context context, int width, int height, float scale) {
        super(context);
        this.imageWidth = width;
        this.imageHeight = height;
        this.scale = scale;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.activity_web_showyourself_view, this);
        // For example, a 300x400 image at scale 0.5 gives 150x200. The strip is 130 dp times the
        // scale, and each value is truncated to an int.
        int width = (int) (imageWidth * scale);
        int height = (int) (imageHeight * scale);
        int bottom_h = (int) (ScreenUtils.dip2px(130) * scale);
        int text_size = (int) (ScreenUtils.dip2px(14) * scale);
        // The root's own layout params cover only the image height, while allHeight below also
        // includes the strip.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mImageView = view.findViewById(R.id.imageview);
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mTextView = view.findViewById(R.id.text);
        // The size is set in pixels because it is already converted from dp and scaled, so density
        // is not applied a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        mBottomView = view.findViewById(R.id.bottom_container);
        mBottomView.setLayoutParams(new LinearLayout.LayoutParams(width, bottom_h));
        this.allWidth = width;
        this.allHeight = height + bottom_h;
    }

    public void updateType(String type) {
        // Only "voice_rank" selects the first background; any other type, including null, gets the
        // second.
        if (TextUtils.equals(type, "voice_rank")) {
            mBottomView.setBackgroundResource(R.mipmap.ico_web_showyourself_1);
        } else {
            mBottomView.setBackgroundResource(R.mipmap.ico_web_showyourself_2);
        }
    }

    public void setImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setText(String text, int color) {
        mTextView.setText(text);
        // A color of 0 keeps the current text color, so a fully transparent color cannot be set
        // through this method.
        if (color != 0) {
            mTextView.setTextColor(color);
        }
    }


    public int getAllWidth() {
        return allWidth;
    }

    public int getAllHeight() {
        return allHeight;
    }
}
