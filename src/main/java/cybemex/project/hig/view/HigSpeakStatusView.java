/*
 * Provides the speak-button view used by HigFragmentBottomView, which switches it between the five
 * status codes declared here through updateSpeakStatus. Each constructor runs init, which stores
 * the context.
 */
package cybemex.project.hig.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirezo.action.Destroyable;

public class HigSpeakStatusView extends FrameLayout implements Destroyable {

    /**
     * Codes 0 to 4 are passed to updateSpeakStatus: locked, press to talk, pressing, free-style
     * open and free-style closed.
     */
    public static final int LOCK_SPEAK = 0;
    public static final int CAN_TOUCH_SPEAK = 1;
    public static final int TOUCH_SPEAKING = 2;
    public static final int FREE_STYLE_OPEN = 3;
    public static final int FREE_STYLE_CLOSE = 4;

    private ImageView mLeftIcon;
    private ImageView mMiddleIcon;
    private ImageView mRightIcon;
    private TextView mContent;

    private Context mContext;

    private Drawable mNoSpeak;
    private Drawable mSpeak;
    private Drawable mFreeClose;

    private AnimationDrawable mLeftDrawable;
    private AnimationDrawable mRightDrawable;

    public HigSpeakStatusView(Context context) {
        super(context);
        init(context);
    }

    public HigSpeakStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HigSpeakStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here, so the context is stored whether the view is built in
     * code or inflated from XML.
     */
    private void init(Context context) {
        initBase(context);
        initView();
    }


    private void initBase(Context context) {
        this.mContext = context;
    }

    private void initView()  {}

    public void updateSpeakStatus(int status){
    }

    @Override
    public void destroy() {

    }
}
