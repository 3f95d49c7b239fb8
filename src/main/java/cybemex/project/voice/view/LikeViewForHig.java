package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The like button of the room's mini-game page; it likes the room the same way.
 */
public class LikeViewForHig extends LikeViewNew {

    public LikeViewForHig(Context context) {
        super(context);
    }

    public LikeViewForHig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
