/*
 * Shows a prompt asking the current user to start singing the song identified by musicId.
 * Accepting sends a start-sing message through MusicSocketHelper. Refusing, or the CountDownView
 * reaching its callback, asks for the song to be removed from the menu for the current user. The
 * constructor closes any earlier instance, builds the view, window and listeners, and registers on
 * EventBus. show starts the countdown, and dismiss cancels it, unregisters and clears the static
 * reference; a DismissEvent or a MusicRemoveEvent also closes it.
 */
package cybemex.project.voice.musiccompany.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.music.MusicEvent;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.action.Destroyable;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.view.CountDownView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicStartSingDialog extends SafeDialog implements Destroyable {
    public static final String TAG = "VoiceFreeStyleDialog";
    /**
     * Static handle to the open instance, set last in the constructor and cleared by dismiss.
     */
    public static MusicStartSingDialog lastShowing;


    private TextView tvSeconds;
    private TextView tvContent;

    private CountDownView countDownView;
    private View btnSure;
    private View btnCancel;

    private Context mContext;
    private String musicId;
    private int position;


    public MusicStartSingDialog(Context context, String musicId, int position) {
        // Delegates to the theme constructor with DarkDialog, then fills in fields before init
        // reads mContext.
        this(context, R.style.DarkDialog);
        this.musicId = musicId;
        this.position = position;
        this.mContext = context;
        // only one start-sing dialog is shown at a time
        if (lastShowing != null) lastShowing.dismiss();
        // Runs after the old instance is dismissed, whose dismiss nulls lastShowing, so the
        // assignment below is not overwritten.
        init();
        lastShowing = this;
    }

    public MusicStartSingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        // Registered once per instance; dismiss unregisters, so an instance must not be reused
        // after dismissal.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        View content = LayoutInflater.from(mContext).inflate(R.layout.layout_music_dialog_start_sing, null);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        // Back closes the dialog without calling refuse, so the song stays in the menu.
        content.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(content);

        btnSure = content.findViewById(R.id.btn_sure);
        btnCancel = content.findViewById(R.id.btn_cancel);
        // Looked up on the dialog, which works only because setContentView has already run.
        tvSeconds = (TextView) findViewById(R.id.tv_seconds);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // Created here but started only in show; refuse is the callback handed in with 15.
        countDownView = new CountDownView(tvSeconds, 15, this::refuse);

    }

    private void initWindow() {
        int actualHeight = ScreenUtils.dip2px(380);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int padding = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // Example: screen width 1080 and 380dp converting to 1140px gives −60, not above the 270
        // padding, so width becomes 918 (85%).
        if (ScreenUtils.getScreenWidth() - actualHeight > padding) {
            attributes.width = actualHeight;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
        }
        attributes.gravity = Gravity.CENTER;
        // Offsets the centered window downward by 180dp.
        attributes.y = ScreenUtils.dip2px(180);
        getWindow().setAttributes(attributes);
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> accept());
        btnCancel.setOnClickListener(v -> refuse());
    }

    private void accept() {
        MusicSocketHelper.INSTANCE.sendStartSing();
        dismiss();
        // Posted after this instance has unregistered, so its own onDismissEvent does not receive
        // it.
        EventBus.getDefault().post(new DismissEvent());
    }

    private void refuse() {
        Log.e(TAG, "refuse: remove_song " + musicId);
        MusicSocketHelper.INSTANCE.removeSongFromMenu(musicId, GlobalUserState.getGlobalState().getUserId());
        dismiss();
        EventBus.getDefault().post(new DismissEvent());
    }

    @Override
    public void show() {
        super.show();
        if (countDownView != null) {
            countDownView.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownView != null) {
            countDownView.cancel();
            // Nulling it stops a repeated dismiss from cancelling again and stops a later show
            // from restarting it.
            countDownView = null;
        }
        EventBus.getDefault().unregister(this);
        lastShowing = null;
    }

    @Override
    protected void release() {
        mContext = null;
    }

    private class DismissEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissEvent(DismissEvent e) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentSongRemove(MusicEvent.MusicRemoveEvent e) {
        dismiss();
    }

    @Override
    public void destroy() {

    }
}
