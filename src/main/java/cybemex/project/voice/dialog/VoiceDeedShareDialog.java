/*
 * Shows a non-cancelable share dialog, sized like the other voice dialogs, with share target rows
 * and a cancel button. The bean constructor delegates to the theme constructor, so all the setup
 * in init runs before the bean field is assigned. Closing through cancel also broadcasts a finish
 * event on both RxToolKit and EventBus.
 */
package cybemex.project.voice.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.R;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.mirezo.action.Destroyable;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import org.greenrobot.eventbus.EventBus;

public class VoiceDeedShareDialog extends SafeDialog implements Destroyable {

    private VoiceDeedShareBean bean;

    private final Context mContext;

    private View llShareToWechat;
    private View llShareToMoments;
    private View llShareToQQ;
    private View llShareToFaceBook;
    private View llShareToLine;

    private View btnCancel;

    private RxPermissions permissions;

    /**
     * The bean is stored only after the delegated constructor has finished building the views.
     */
    public VoiceDeedShareDialog(Context context, VoiceDeedShareBean bean) {
        this(context, R.style.radius_dialog);
        this.bean = bean;
    }

    public VoiceDeedShareDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    /**
     * Back presses and outside touches are disabled, so the dialog closes through the cancel
     * button or an explicit dismiss call.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed_share, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);

        llShareToWechat = contentView.findViewById(R.id.ll_share_to_wechat);
        llShareToMoments = contentView.findViewById(R.id.ll_share_to_moments);
        llShareToQQ = contentView.findViewById(R.id.ll_share_to_qq);
        llShareToFaceBook = contentView.findViewById(R.id.ll_share_to_facebook);
        llShareToLine = contentView.findViewById(R.id.ll_share_to_line);

        btnCancel = contentView.findViewById(R.id.btn_cancel);
    }

    /**
     * Same rule as the deed dialog with a 360dp base: keep it when more than a quarter of the
     * screen width stays free, else use 95% of the screen.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int padding = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > padding) {
            attributes.width = dialogWidth;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * RxPermissions needs an Activity; with any other context, permissions stays null and a
     * storage permission error toast is shown at once.
     */
    private void initData() {
        if (mContext instanceof Activity) {
            permissions = new RxPermissions((Activity) mContext);
        } else {
            ToastToolKit.showShort(R.string.permission_read_store_error);
        }
    }

    private void initListener() {
        // The dialog is dismissed first, then the same finish event type goes to both event buses,
        // so listeners on either one receive it.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            RxToolKit.Emit(new VoiceEvent.VoiceShareActivityFinishEvent());
            EventBus.getDefault().post(new VoiceEvent.VoiceShareActivityFinishEvent());
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void release() {
        // do nothing
    }

    @Override
    public void destroy() {
    }
}
