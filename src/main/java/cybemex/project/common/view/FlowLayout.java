package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for lib_common's FlowLayout, as the room layouts name it.
 */
public class FlowLayout extends com.cybemex.lib_common.old.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
