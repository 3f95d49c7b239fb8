/*
 * Lets the user pick who may grab red packets (0 everyone, 1 seated users, 2 nobody). A click
 * sends the choice over the voice socket. The radio buttons are set from the room's current
 * setting and then kept in step with updates, through the room context's observer when one exists
 * or through a socket message handler otherwise. release undoes that registration.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.R;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.EmptyFMRoomObserver;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.engine.context.IFMRoomObserver;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.Destroyable;

import cybemex.project.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;

public class RedPacketSettingDialog extends SafeDialog implements Destroyable {

    private RadioButton mEveryOne;
    private RadioButton mUserUpseat;
    private RadioButton mNobody;
    private View mCancel;

    /**
     * Room-context path: re-applies the setting whenever the context reports a change.
     */
    private final IFMRoomObserver mFMRoomObserver = new EmptyFMRoomObserver() {
        @Override
        public void onRedpacketSettingUpdate(int setting) {
            setRadioButtonState(setting);
        }
    };

    private final AbstractSocketMessageHandler mMessageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleUpdateConfig(VoiceMessageBean message) {
            super.handleUpdateConfig(message);
            // Socket path: reads the payload's "config" object as RoomConfig and applies
            // room_info.red_packet.
            EnterRoomResult.RoomConfig config = GsonHelper.parseJsonToBean(message.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig.class);
            setRadioButtonState(config.room_info.red_packet);
        }

        @Override
        public void destroy() {

        }
    };

    /**
     * Resolved as a field initializer, so it is set before the constructor body calls initData and
     * initListener. It may be null, which selects the fallback paths.
     */
    private final IFMRoomContext mFmContext = ContextHelper.Companion.getFMRoomContext();

    private RedPacketSettingDialog(Context context, int resId) {
        super(context, resId);
        setContentView(R.layout.layout_dialog_redpacket_setting);
        initView();
        initData();
        initListener();
        AppDecorateKt.decorateDialog(getWindow());
    }

    public RedPacketSettingDialog(Context context) {
        this(context, R.style.DarkDialog2);
    }

    @Override
    protected void release() {
        // Unregisters the socket handler whichever path was registered, and removes the observer
        // only when a context exists.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mMessageHandler);
        if (null != mFmContext) mFmContext.removeObserver(mFMRoomObserver);
    }

    private void initView() {
        mCancel = findViewById(R.id.cancel);
        mEveryOne = (RadioButton) findViewById(R.id.redpacket_everyone);
        mUserUpseat = (RadioButton) findViewById(R.id.redpacket_user_upseat);
        mNobody = (RadioButton) findViewById(R.id.redpacket_nobody);
    }

    private void initData() {
        // Without a room context, the setting comes from VoiceRoomConfig instead.
        int setting = null == mFmContext ? VoiceRoomConfig.getRedpacketSetting() : mFmContext.getRoomRedpacketSetting();
        setRadioButtonState(setting);
    }

    // 0: 所有人, 1: 上麦用户, 2: 无人
    private void setRadioButtonState(int setting) {
        // Any value other than 1 or 2 falls to the last branch and checks everyone, e.g. 0 or an
        // unexpected 5.
        if (setting == 2) {
            mEveryOne.setChecked(false);
            mUserUpseat.setChecked(false);
            mNobody.setChecked(true);
        } else if (setting == 1) {
            mEveryOne.setChecked(false);
            mUserUpseat.setChecked(true);
            mNobody.setChecked(false);
        } else {
            mEveryOne.setChecked(true);
            mUserUpseat.setChecked(false);
            mNobody.setChecked(false);
        }
    }


    private void initListener() {
        // Clicks only send the choice; setRadioButtonState sets the buttons again when an update
        // reaches the observer or handler.
        mEveryOne.setOnClickListener(view -> {
            VoiceSocketHelper.setRedPacketLimitation(0);
        });
        mUserUpseat.setOnClickListener((view -> {
            VoiceSocketHelper.setRedPacketLimitation(1);
        }));
        mNobody.setOnClickListener((view -> {
            VoiceSocketHelper.setRedPacketLimitation(2);
        }));
        mCancel.setOnClickListener((view -> {
            dismiss();
        }));
        // Exactly one update source is registered, chosen by whether a room context was found.
        if (null != mFmContext) {
            mFmContext.addObserver(mFMRoomObserver);
        } else {
            VoiceServerMessageHandler.getInstance().registerUIHandler(mMessageHandler);
        }
    }

    @Override
    public void destroy() {
    }
}
