/*
 * The room settings screen. The view reports row clicks, sheet picks and background results
 * through observable intents. The inner presenter answers a row click with that row's sheet
 * options. It sends a picked option to the room over the socket, and it redraws the function page
 * when the room's config or rights change. The option order in sheetItems and the value mapping in
 * apply must line up position by position.
 */
package cybemex.project.voice.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.R;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.render.VoiceSettingRenderData;
import cybemex.project.voice.view.IVoiceNewSettingView;
import cybemex.project.voice.view.VoiceNewSettingViewImpl;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;

/**
 * The room settings hub (title, password, background, deed, admins, black list, mic, chat, KTV,
 * mode, screens, private mode, functions, host rights). The view publishes the row clicked; the
 * presenter answers with the options of the sheet rows and sends the option picked to the room.
 */
public class VoiceNewSettingActivity extends SafeActivity {

    private VoiceNewSettingViewImpl mView;
    /**
     * Created with the activity. It is attached in onCreate and detached in onDestroy.
     */
    private final SettingPresenter mPresenter = new SettingPresenter();

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, VoiceNewSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_new_setting);
        // The view is built on the activity's content root, so setContentView must run first.
        mView = new VoiceNewSettingViewImpl(findViewById(android.R.id.content));
        mView.attach(this);
        mPresenter.attachView(mView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view handles the result itself first. The same result is then passed on to the
        // presenter as a background intent.
        mView.onActivityResult(requestCode, resultCode, data);
        // The presenter observes this and renders a background update from it.
        mView.updateBackGround().setValue(new VoiceSettingBackgroundIntent(requestCode, resultCode, data));
    }

    @Override
    protected void onDestroy() {
        // The presenter detaches before the view. Its socket handler is unregistered while the
        // view is still attached.
        mPresenter.detachView();
        mView.detach(this);
        super.onDestroy();
    }

    private static class SettingPresenter extends RenderPresenter<IVoiceNewSettingView, VoiceSettingRenderData> {

        /**
         * Indexed by the mode sheet's position, in label order. Position 0 is chat, 1 is ktv and 2
         * is undercover.
         */
        private static final String[] MODES = {"chat", "ktv", "undercover"};

        /**
         * A new room config or right detail refreshes an open function page.
         */
        private final AbstractSocketMessageHandler mConfigHandler = new AbstractSocketMessageHandler() {
            @Override
            public void handleUpdateConfig(VoiceMessageBean bean) {
                render(new VoiceSettingRenderData.VoiceSettingUpdateFunctionFragmentRenderData());
            }

            @Override
            public void handleRightDetailChange(RightDetailNewBean newBean) {
                render(new VoiceSettingRenderData.VoiceSettingUpdateFunctionFragmentRenderData());
            }
        };

        @Override
        protected void onAttachView(IVoiceNewSettingView view) {
            // A row click renders that row with its options. Rows without a sheet get an empty
            // list.
            view.clickIntent().observe(this, resId -> render(new VoiceSettingRenderData.VoiceSettingClickRenderData(resId, sheetItems(resId))));
            // A picked option goes straight to the room. The screen updates when the room replies.
            view.clickDialogIntent().observe(this, intent -> apply(intent.resId, intent.position));
            view.updateBackGround().observe(this, bg -> render(new VoiceSettingRenderData.VoiceSettingUpdateBgRenderData(bg)));
            // Registered here and unregistered in onDetachView, so config and rights updates reach
            // the view only while it is attached.
            VoiceServerMessageHandler.getInstance().registerUIHandler(mConfigHandler);
        }

        @Override
        protected void onDetachView(IVoiceNewSettingView view) {
            // This unregister pairs with the registration in onAttachView. Without it, the shared
            // handler would still receive updates after the screen is gone.
            VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mConfigHandler);
        }

        /**
         * The option names of a sheet row; other rows get none.
         */
        private static List<String> sheetItems(int resId) {
            // The order of each array fixes the positions that apply reads. Reordering the labels
            // changes which value is sent.
            int[] texts;
            if (resId == R.id.micLayout) {
                texts = new int[]{R.string.str_voice_setting_mic_free, R.string.str_voice_setting_mic_apply};
            } else if (resId == R.id.chatLayout) {
                texts = new int[]{R.string.str_voice_setting_everyone, R.string.str_voice_setting_on_seat, R.string.str_voice_setting_close};
            } else if (resId == R.id.ktvLayout || resId == R.id.privateModeLayout) {
                texts = new int[]{R.string.str_voice_setting_open, R.string.str_voice_setting_close};
            } else if (resId == R.id.modeLayout) {
                texts = new int[]{R.string.str_voice_setting_mode_chat, R.string.str_voice_setting_mode_ktv, R.string.str_voice_setting_mode_spy};
            } else if (resId == R.id.multiScreenLayout) {
                texts = new int[]{R.string.str_voice_setting_single_screen, R.string.str_voice_room_multi_screen};
            } else {
                // Any other row has no sheet.
                texts = new int[0];
            }
            List<String> names = new ArrayList<>();
            for (int text : texts) {
                names.add(MessageUtils.getString(text));
            }
            return names;
        }

        /**
         * Sends the picked option of a sheet row; the room's reply updates the config.
         */
        private static void apply(int resId, int position) {
            if (resId == R.id.micLayout) {
                // The position is sent unchanged: 0 for the first option (free mic) and 1 for the
                // second (apply first).
                VoiceSocketHelper.setUpseatLimiation(position);
            } else if (resId == R.id.chatLayout) {
                // Maps the sheet order (everyone, on seat, closed) to the values 1, 2 and 0.
                // Position must be 0 to 2, or the array lookup throws.
                VoiceSocketHelper.updateRightDetail("chat", new int[]{1, 2, 0}[position]);
            } else if (resId == R.id.ktvLayout) {
                // The first option, open, sends 1. Any other position sends 0.
                VoiceSocketHelper.updateRightDetail("play_list", position == 0 ? 1 : 0);
            } else if (resId == R.id.privateModeLayout) {
                VoiceSocketHelper.updateRightDetail("inprivate", position == 0 ? 1 : 0);
            } else if (resId == R.id.multiScreenLayout) {
                // The single-screen option sends 1 and the multi-screen option sends 3.
                VoiceSocketHelper.updateRightDetail("screens", position == 0 ? 1 : 3);
            } else if (resId == R.id.modeLayout) {
                // Position must be 0 to 2, or MODES throws. For example, position 1 switches the
                // audio room to "ktv".
                RoomSocketEngineHelper.updateRoomType("audio", MODES[position], null, null);
            }
        }
    }
}
