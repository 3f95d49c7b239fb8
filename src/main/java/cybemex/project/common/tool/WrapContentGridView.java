package cybemex.project.common.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for the GridView that measures all of its rows, as the profile layout
 * names it.
 */
public class WrapContentGridView extends com.garteria.view.WrapContentGridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
