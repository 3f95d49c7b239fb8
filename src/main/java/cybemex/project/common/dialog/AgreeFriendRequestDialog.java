/*
 * Shows a dialog for answering a friend request from one user id. The constructor inflates the
 * layout, sizes the window and wires the buttons in that order, because the listeners use the
 * button views that initView looks up. Accept or reject sends the matching ApiManager request and
 * closes the dialog at once. The reply is handled later on the UI thread: it triggers the optional
 * refresh listener on success or toasts the response text on failure.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;

import cybemex.project.common.manager.ApiManager;

public class AgreeFriendRequestDialog extends SafeDialog {

    private final Context mContext;
    private final String mUserId;
    private View tvReject;
    private View tvAccept;
    private OnRefreshListener listener;

    public AgreeFriendRequestDialog(Context context, String userId) {
        super(context, R.style.DarkDialog);
        mContext = context;
        mUserId = userId;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private void initListener() {
        tvAccept.setOnClickListener(v -> {
            // A null exp means success. The callback is posted to the UI thread before it touches
            // the listener or shows a toast, and only the accept path also sends
            // UnifiedBridgeHelper the add-friend action for this user id.
            ApiManager.AcceptFriend(mUserId, (responseString, exp) -> UIActuator.post(() -> {
                if (exp == null) {
                    if (listener != null) {
                        listener.onRefreshData();
                    }
                    UnifiedBridgeHelper.SendAddFriendAction(mUserId);
                } else {
                    ToastToolKit.showShort(responseString);
                }
            }));
            // Runs right after the request is sent, so the dialog closes without waiting for the
            // reply.
            dismiss();
        });
        tvReject.setOnClickListener(v -> {
            ApiManager.RefuseFriend(mUserId, (responseString, exp) -> UIActuator.post(() -> {
                if (exp == null) {
                    if (listener != null) {
                        listener.onRefreshData();
                    }
                } else {
                    ToastToolKit.showShort(responseString);
                }
            }));
            dismiss();
        });
    }

    private void initWindow() {
        // Uses 360dp when that leaves more than a quarter of the screen width free, otherwise 95%
        // of the screen. Example, if 360dp converts to 720px: a 1080px screen leaves 360 > 270
        // free, so the width is 720; a 720px screen leaves 0, which is not > 180, so the width is
        // 684.
        int width = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        int limit = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - width > limit) {
            windowParams.width = width;
        } else {
            windowParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(windowParams);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_agree_friend_request, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The root view takes focus so it receives the back key, which dismisses the dialog and
        // consumes the event.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else {
                return false;
            }
        });
        setContentView(view);
        tvReject = findViewById(R.id.tv_reject);
        tvAccept = findViewById(R.id.tv_accept);
    }

    @Override
    protected void release() {

    }

    public interface OnRefreshListener {
        void onRefreshData();
    }
}
