/*
 * Generic tip dialog with a title, message, image, swappable content area and sure/cancel buttons.
 * The constructor inflates the layout, sizes the window around 300dp and wires both buttons to
 * dismiss. Callers then chain the returning setters and button-mode methods before showing it.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class BasicTipDialog extends SafeDialog {

    private final Context mContext;
    private LinearLayout llContentViewContainer;
    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView ivImage;
    private View btnSure;
    private View btnCancel;

    public BasicTipDialog(Context context) {
        this(context, R.style.DarkDialog2);
    }

    public BasicTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_basic_tip, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Back is consumed on the content view and closes the dialog; other keys fall through.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);

        llContentViewContainer = (LinearLayout) view.findViewById(R.id.ll_content_view_container);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        int width = ScreenUtils.dip2px(300);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int dialogPmin = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // Same rule as the other dialogs: 300dp is kept only if more than a quarter of the screen
        // width remains beside it, otherwise the window takes 95% of the screen width.
        if (ScreenUtils.getScreenWidth() - width > dialogPmin) {
            params.width = width;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    /**
     * Drops whatever the container held, then inflates the layout without a parent, so the layout
     * root's own layout params are not applied and the container's defaults are used.
     */
    public void changeContentView(int layoutId) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    /**
     * positive, negative and twoButton only toggle which buttons are visible; both buttons keep
     * the same dismiss action from initListener.
     */
    public BasicTipDialog positive() {
        btnSure.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        return this;
    }

    public BasicTipDialog negative() {
        btnSure.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public BasicTipDialog twoButton() {
        btnSure.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    private void initListener() {
        // Neither button reports which one was pressed; both just dismiss.
        btnSure.setOnClickListener(v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void release() {

    }

    /**
     * Setters return the dialog so calls can be chained, e.g. new
     * BasicTipDialog(ctx).setTitle(t).setMsg(m).positive().show().
     */
    public BasicTipDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public BasicTipDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public BasicTipDialog setImage(int resId) {
        ivImage.setImageResource(resId);
        return this;
    }

    public BasicTipDialog setImage(Bitmap bitmap) {
        ivImage.setImageBitmap(bitmap);
        return this;
    }
}
