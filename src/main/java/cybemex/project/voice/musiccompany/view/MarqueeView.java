/*
 * A text view that always reports itself as focused and ignores window focus changes, so TextView
 * behaviour gated on focus, such as marquee scrolling, keeps running whether or not the view
 * really holds focus.
 */
package cybemex.project.voice.musiccompany.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//可以获得焦点
public class MarqueeView extends AppCompatTextView
{

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    //是否获得焦点
    @Override
    public boolean isFocused() {
        // Returns true regardless of the view's real focus state.
        return true;
    }

    //当窗体状态发生变化的时候
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

}
