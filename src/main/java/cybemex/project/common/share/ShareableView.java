package cybemex.project.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public abstract class ShareableView extends FrameLayout implements Shareable<Bitmap> {

    /**
     * LOG
     */
    private static final String TAG = "ShareableView";

    /**
     * view缓存bitmap;
     */
    private Bitmap mBitmap;

    public ShareableView(Context context) {
        this(context, null);
    }

    public ShareableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        removeAllViews();
        mBitmap = null;
        Log.i(TAG, "destroy: ");
    }

    /**
     * 生成分享图片
     *
     * @param callBack
     */
    @Override
    public void make(CallBack<Bitmap> callBack) {
        // With no callBack there is no way to report, so nothing is rendered.
        if (callBack == null) return;
        callBack.onStart();
        try {
            // The bitmap is kept until destroy. Any exception, including a missing layout params
            // object, becomes onError instead of propagating.
            mBitmap = createBitmap();
            callBack.onSuccess(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError(e);
        }
    }

    /**
     * 截图方法
     */
    public Bitmap createBitmap() {
        // The view must have layout params: their width and height are measured as exact sizes,
        // and the bitmap takes the measured size.
        measure(MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // ARGB_8888 takes 4 bytes per pixel, so 1080x1920 is about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public Bitmap createBitmap(int width, int height) {
        // The caller's width and height are measured as exact sizes and used for layout, so the
        // bitmap is exactly width x height.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

}
