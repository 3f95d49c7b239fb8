/*
 * Base for dialogs built from subclass hooks. The constructor runs init, which calls beforeInit,
 * then view, window, listener, event and data setup in that order; initWindow sizes the window.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.R;
import com.garteria.view.ScreenUtils;
import com.mirezo.InitFormater;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public abstract class BasicFormatDialog extends SafeDialog implements InitFormater {

    protected Context mContext;

    public BasicFormatDialog(Context context) {
        this(context, R.style.DarkDialog);
        mContext = context;
    }

    public BasicFormatDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // init runs inside the constructor, so subclass hooks execute before any subclass field
        // initializers or subclass constructor body.
        init();
    }

    @Override
    public void init() {
        this.beforeInit();
        this.initView();
        this.initWindow();
        this.initListener();
        this.initEvent();
        this.initData();
    }

    //在其余初始化步骤之前调用，默认空实现;
    protected void beforeInit() {
    }

    @Override
    public void initWindow() {
        int width = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int dialogPmin = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // The fixed width is kept only while it leaves more than a quarter of the screen. For
        // example, 900px on a 1080px screen leaves 180, which is under 270, so 95% (1026px) is
        // used.
        if (ScreenUtils.getScreenWidth() - width > dialogPmin) {
            params.width = width;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }
}
