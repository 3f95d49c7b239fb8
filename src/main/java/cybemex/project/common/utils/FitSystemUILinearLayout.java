/*
 * A LinearLayout that, when AppManager.GreaterLollipop() is true, stores the left, top and right
 * system-window insets in mInsets and zeroes them in the Rect before the base class applies it, so
 * only the bottom inset still affects the layout.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cybemex.lib_common.old.manager.AppManager;

public class FitSystemUILinearLayout extends LinearLayout {

    private final int[] mInsets = new int[4];

    public FitSystemUILinearLayout(Context context) {
        super(context);
    }

    public FitSystemUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The caller's Rect is changed in place, with bottom kept; for example, insets (0, 60, 0, 120)
     * reach the parent as (0, 0, 0, 120).
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (AppManager.GreaterLollipop()) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
