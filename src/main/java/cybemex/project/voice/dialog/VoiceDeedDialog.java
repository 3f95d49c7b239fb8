/*
 * Shows a non-cancelable dialog that either buys the room's deed or hands it to another online
 * user, depending on the type passed in. The constructor runs view inflation, window sizing, text
 * setup and listener wiring in that order, since the later steps use views found in the first. The
 * two NEW types pick the alternate layout and skip the top placement, and the two APPLY types hide
 * the user spinner. For the change types, the spinner lists online users other than the current
 * one, and the choice is rechecked against the live online list before the handoff is sent.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.R;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.adapter.VoiceSpinnerAdapter;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;

public class VoiceDeedDialog extends SafeDialog implements Destroyable {

    /**
     * Type codes passed to the constructor: APPLY and CHANGE choose the action on confirm, and the
     * NEW variants also change the layout, window placement and content string.
     */
    public static final int APPLY_DEED = 10001;
    public static final int CHANGE_DEED = 10002;
    public static final int APPLY_DEED_NEW = 10003;
    public static final int CHANGE_DEED_NEW = 10004;

    private final Context mContext;
    private final int type;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSpend;
    private Spinner spinner;

    private View btnSure;
    private View btnCancel;

    private View llSpendContainer;
    private View llSpinnerContainer;

    private VoiceSpinnerAdapter adapter;
    /**
     * Backing list for the spinner, refilled in place by updateBeans; it is created once in
     * initSpinner during construction, and destroy and changeDeed use it afterwards.
     */
    private List<VoiceSimpleUserBean> beans;

    public VoiceDeedDialog(Context context, int type) {
        this(context, R.style.DarkDialogAllowDismiss, type);
    }

    public VoiceDeedDialog(Context context, int theme, int type) {
        super(context, theme);
        this.mContext = context;
        this.type = type;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        initView();
        initWindow();
        initData();
        initListener();
    }

    private boolean isNewType() {
        if (type == CHANGE_DEED_NEW || type == APPLY_DEED_NEW) {
            return true;
        }
        return false;
    }

    private void initView() {
        View contentView = null;
        if (isNewType()) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed_new, null);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed, null);
        }
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);

        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        llSpendContainer = contentView.findViewById(R.id.ll_spend_container);
        tvSpend = (TextView) contentView.findViewById(R.id.tv_spend);
        llSpinnerContainer = contentView.findViewById(R.id.ll_spinner_container);
        spinner = (Spinner) contentView.findViewById(R.id.spinner_deed);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        spinner.setDropDownVerticalOffset(ScreenUtils.dip2px(50));
    }

    /**
     * Keeps a 380dp width only when that leaves more than a quarter of the screen width free, else
     * takes 95% of the screen. Example: if dip2px gives 1140px on a 1080px screen, 1080-1140 is
     * not above 270, so the width becomes 1026px; on a 1600px screen 460 is above 400, so 1140px
     * is kept.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(380);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int padding = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > padding) {
            attributes.width = dialogWidth;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        // The older types sit 30dp below the top of the screen; the NEW types keep the theme's
        // placement.
        if (!isNewType()) {
            attributes.gravity = Gravity.TOP;
            attributes.y = ScreenUtils.dip2px(30);
        }
        getWindow().setAttributes(attributes);
    }

    private void initData() {
        String room_reset_duration;
        Params topic = VoiceTopicManager.getInstance().getTopic();
        if (topic != null && !TextUtils.isEmpty(topic.room_reset_duration)) {
            room_reset_duration = topic.room_reset_duration;
        }
        // Apply types need no target user, so the spinner row is hidden; any other type value is
        // handled as a change.
        if (type == APPLY_DEED || type == APPLY_DEED_NEW) {
            tvTitle.setText(MessageUtils.getString(R.string.str_voice_apply_deed));
            tvContent.setText(Html.fromHtml(MessageUtils.getString(
                    type == APPLY_DEED ? R.string.str_voice_apply_deed_content : R.string.str_voice_apply_deed_content_new, VoiceRoomConfig.getRoomId()))
            );
            llSpinnerContainer.setVisibility(View.GONE);
        } else {
            tvTitle.setText(MessageUtils.getString(R.string.str_voice_change_deed));
            tvContent.setText(Html.fromHtml(MessageUtils.getString(
                    type == CHANGE_DEED ? R.string.str_voice_change_deed_content : R.string.str_voice_change_deed_content_new, VoiceRoomConfig.getRoomId()))
            );
            llSpinnerContainer.setVisibility(View.VISIBLE);
        }
        // The spend line is filled for every type, using the room price from the room config.
        tvSpend.setText(MessageUtils.getString(R.string.str_voice_number_deed_spend, VoiceRoomConfig.getRoomPrice()));
        initSpinner();
    }

    /**
     * beans must exist before updateBeans clears and fills it.
     */
    private void initSpinner() {
        beans = new ArrayList<>();
        updateBeans();
        adapter = new VoiceSpinnerAdapter(beans,mContext);
        spinner.setAdapter(adapter);
    }

    /**
     * Re-reads the online users and installs a fresh adapter so the spinner drops users who have
     * left; used when the chosen user is no longer online.
     */
    private void syncData() {
        updateBeans();
        adapter = new VoiceSpinnerAdapter(beans,mContext);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies each online user except the current one into a spinner bean; an empty online list
     * gives an empty spinner.
     */
    private void updateBeans() {
        beans.clear();
        List<EnterRoomResult.EnterRoomUserItem> seats = VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem seat : seats) {
            if (PositionHelper.isSelf(seat.id)) {
                continue;
            }
            VoiceSimpleUserBean userBean = new VoiceSimpleUserBean(seat.id, seat.uid, seat.name, seat.avatar, seat.position);
            beans.add(userBean);
        }
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> {
            // Apply confirms always close after sending the purchase and the report; change
            // confirms leave closing to changeDeed, which may keep the dialog open.
            if (type == APPLY_DEED || type == APPLY_DEED_NEW) {
                buyDeed();
                ReportUtils.INSTANCE.applyForDeed(VoiceRoomConfig.getRoomId(), "语音房","语音房");
                dismiss();
            } else {
                changeDeed();
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void buyDeed() {
        VoiceSocketHelper.purchaseRoom();
    }

    private void changeDeed() {
        // An empty spinner reports -1 as its selection, so with no other user listed the dialog
        // just closes without a handoff.
        int position = spinner.getSelectedItemPosition();
        if (position < 0 || position >= beans.size()) {
            dismiss();
            return;
        }
        VoiceSimpleUserBean bean = beans.get(position);
        // The spinner list may be stale, so the target id is checked against the current online
        // list; if the user is gone, the spinner is refreshed and a toast shown while the dialog
        // stays open for another choice.
        if (bean == null || !beansContainsUser(bean.userId)) {
            syncData();
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
            return;
        }
        // Reached only after the check passes: send the handoff, report it with the target id,
        // post the settings-finish event, then close.
        VoiceSocketHelper.handleOverCreator(bean.userId);
        ReportUtils.INSTANCE.transferDeed(VoiceRoomConfig.getRoomId(), "语音房","语音房", bean.userId);
        EventBus.getDefault().post(new VoiceEvent.VoiceRoomSettingFinishEvent());
        dismiss();
    }

    /**
     * Linear scan of the live online list that skips null entries and returns true on the first id
     * equal to userId; TextUtils.equals treats two nulls as equal.
     */
    private boolean beansContainsUser(String userId) {
        List<EnterRoomResult.EnterRoomUserItem> users = VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem bean : users) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(userId, bean.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void release() {
        // Do Nothing
    }

    /**
     * Unregisters this dialog from RxToolKit, then empties the spinner data and destroys its
     * adapter.
     */
    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        beans.clear();
        adapter.destroy();
    }
}
