package cybemex.project.common.tool;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.mirezo.action.Action;

import cybemex.project.common.view.ConstellationFrameAnimView;

/**
 * Static helpers for the zodiac-styled dialogs. loadCardDecorType runs the singleton's verify and
 * hands the result to a callback, and the load methods forward to the singleton's decor methods,
 * which act only for a type verify has accepted. initMeasureDecor sizes and places top and bottom
 * animation views around a content view by scaling fixed design sizes, so the content view must
 * already be laid out. The remaining methods are thin setters for text color, drawables, images
 * and backgrounds.
 */
public class ConstellationTools {

    /**
     * 默认缺省宽度
     */
    private static final int default_width = 750;

    /**
     * 默认缺省顶部高度
     */
    private static final int default_top_height = 423;

    /**
     * 默认缺省底部高度
     */
    private static final int default_bottom_height = 380;

    /**
     * 获取指定类型装饰
     *
     * @param type
     */
    public static void loadCardDecorType(String type, Action<Boolean> action) {
        // The action runs synchronously with verify's result and must not be null.
        action.func(ConstellationResourceUtils.INSTANCE.verify(type));
    }

    /**
     * 加载对话框背景
     *
     * @param imageView
     * @param width
     * @param height
     * @param drawable
     */
    public static void loadDialogBg(ImageView imageView, int width, int height, String drawable) {
        ConstellationResourceUtils.INSTANCE.decorDialogBgFrame(imageView, width, height, drawable);
    }

    /**
     * 加载对话框背景
     *
     * @param imageView
     * @param drawable
     */
    public static void loadDialogBg(ImageView imageView, String drawable) {
        // Uses the view's current size, which is 0 by 0 before the view has been laid out.
        loadDialogBg(imageView, imageView.getWidth(), imageView.getHeight(), drawable);
    }

    /**
     * 加载对话框标题背景
     *
     * @param imageView
     * @param width
     * @param height
     * @param drawable
     */
    public static void loadDialogTitleBg(ImageView imageView, int width, int height, String drawable) {
        ConstellationResourceUtils.INSTANCE.decorTitleBgFrame(imageView, width, height, drawable);
    }

    /**
     * 测量decor装饰
     *
     * @param isPhone
     * @param contentGroup
     * @param topDecor
     * @param bottomDecor
     */
    public static void initMeasureDecor(boolean isPhone, View contentGroup, ConstellationFrameAnimView topDecor, ConstellationFrameAnimView bottomDecor) {
        int right_width = ScreenUtils.getScreenWidth();
        // On a tablet the decor is the content width divided by 0.85, capped at the screen width:
        // content 600 px on a 1080 px screen gives 705 px; on a phone it is the full screen width.
        int left_width = isPhone ? right_width : (int) (contentGroup.getWidth() / 0.85F);
        int max_width = Math.min(left_width, ScreenUtils.getScreenWidth());
        measureTopDecor(contentGroup, topDecor, max_width);
        measureBottomDecor(contentGroup, bottomDecor, max_width);
    }

    /**
     * top位置的装饰
     *
     * @param contentGroup
     * @param decorTop
     * @param width
     */
    private static void measureTopDecor(View contentGroup, ConstellationFrameAnimView decorTop, int width) {
        // Heights scale a 750-wide design: width 1080 gives 1080 * 423 / 750 = 609.12, cast to
        // 609, and the view's top sits 609 * 0.49 = 298.41 px above the content's top. A width of
        // 705 on a 1080 px screen is centered at x = (1080 - 705) * 0.5 = 187.5.
        int realHeight = (int) (width * default_top_height * 1.0F / default_width);
        float xLocation = (ScreenUtils.getScreenWidth() - width) * 0.5F;
        float yLocation = contentGroup.getY() - (realHeight * 0.49F);
        ViewGroup.LayoutParams layoutParams = decorTop.getLayoutParams();
        // The fields are changed in place and nothing here requests a layout, so the new size
        // applies when the view is next laid out; with no layout params only the position changes.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = realHeight;
        }
        decorTop.setX(xLocation);
        decorTop.setY(yLocation);
    }

    /**
     * 底部的装饰
     *
     * @param contentGroup
     * @param decorBottom
     * @param width
     */
    private static void measureBottomDecor(View contentGroup, ConstellationFrameAnimView decorBottom, int width) {
        int realHeight = (int) (width * default_bottom_height * 1.0F / default_width);
        float xLocation = (ScreenUtils.getScreenWidth() - width) * 0.5F;
        // With the 380 design height, width 1080 gives 547, and the view starts 547 * 0.48 =
        // 262.56 px above the content's bottom edge, overlapping it.
        float yLocation = contentGroup.getY() + contentGroup.getHeight() - (realHeight * 0.48F);
        ViewGroup.LayoutParams layoutParams = decorBottom.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = realHeight;
        }
        decorBottom.setX(xLocation);
        decorBottom.setY(yLocation);
    }

    /**
     * 加载顶部装饰
     *
     * @param constellationFrameAnimView
     * @param type
     */
    public static void loadDialogTopDecor(ConstellationFrameAnimView constellationFrameAnimView, String type) {
        ConstellationResourceUtils.INSTANCE.decorTopAnimFrames(constellationFrameAnimView, type);
    }

    /**
     * 加载底部装饰
     *
     * @param constellationFrameAnimView
     * @param type
     */
    public static void loadDialogBottomDecor(ConstellationFrameAnimView constellationFrameAnimView, String type) {
        ConstellationResourceUtils.INSTANCE.decorBottomAnimFrames(constellationFrameAnimView, type);
    }

    /**
     * 设置text颜色,默认white
     *
     * @param textView
     */
    public static void setTextColor(TextView textView) {
        setTextColor(textView, Color.WHITE);
    }

    /**
     * 设置颜色
     *
     * @param textView
     * @param color
     */
    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * 设置前缀drawable
     *
     * @param textView
     * @param drawable
     */
    public static void setTextDrawableStart(TextView textView, Drawable drawable) {
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for the other three positions removes any top, right or bottom drawable the
        // view had.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置imageView的图片
     *
     * @param imageView
     * @param resId
     */
    public static void setImageSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 设置dialog底部的背景
     *
     * @param dialogBottom
     * @param resId
     */
    public static void setDialogBottomBackground(View dialogBottom, int resId) {
        dialogBottom.setBackgroundResource(resId);
    }

}
