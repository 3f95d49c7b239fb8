/*
 * Drives a voice-room settings screen in which every tap makes a round trip before it acts. Each
 * registered row's listener only pushes its view id into the click stream. The matching action
 * runs when render later receives click data carrying that id and the sheet item names. Choices
 * made in a sheet leave through the dialog-click stream as a pair of row id and position.
 * Background and function panels are added as fragments into R.id.fragment, and later render calls
 * forward results or refresh requests to them. The actions that use mActivity need attach to have
 * been called first.
 */
package cybemex.project.voice.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.R;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomObserver;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_tools.LConstants;
import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;

import java.util.List;

import cybemex.project.common.activity.RoomEditContentActivity;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.context.VoiceRoomTitleContext;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.RoomActionSheetDialog;
import cybemex.project.voice.activity.VoiceRoomBlackListActivity;
import cybemex.project.voice.adapter.VoiceNewSettingSheetAdapter;
import cybemex.project.voice.dialog.VoiceDeedDialog;
import cybemex.project.voice.dialog.VoiceSettingPasswordDialog;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.render.IRoomMicPermissionContext;
import cybemex.project.voice.render.RoomMicPermissionActivity;
import cybemex.project.voice.render.VoiceSettingRenderData;
import cybemex.project.voice.setting.BackGroundFragment;
import cybemex.project.voice.setting.FunctionFragment;
import cybemex.project.voice.setting.HostPermissionActivity;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingSheetDialogItemClickIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

public class VoiceNewSettingViewImpl implements IVoiceNewSettingView {

    /**
     * Each RenderIntent is created once and handed out unchanged by its getter, so observers
     * subscribe to these same objects for the view's whole life.
     */
    private final RenderIntent<EmptyRenderIntent> mInit = new RenderIntent<>();
    private final RenderIntent<VoiceSettingViewIntent> mUpdate = new RenderIntent<>();
    private final RenderIntent<Integer> mClick = new RenderIntent<>();
    private final RenderIntent<VoiceSettingSheetDialogItemClickIntent> mDialogClick = new RenderIntent<>();
    private final RenderIntent<VoiceSettingBackgroundIntent> mBgUpdate = new RenderIntent<>();
    private final RenderIntent<EmptyRenderIntent> mUpdateFunctionFragment = new RenderIntent<>();
    /**
     * Maps a row's view id to the action that setClick stored for it. render looks up the action
     * here when click data names that id.
     */
    private final SparseArray<Runnable> mClickActions = new SparseArray<>();
    private final IVoiceRoomContext voiceRoomContext;

    /**
     * Set by attach and cleared by detach. The back, title, background, mic-permission,
     * black-list, function and host-permission actions all dereference it.
     */
    private AppCompatActivity mActivity;
    private final View mRootView;
    /**
     * Holds the single action sheet that is currently open. Each sheet action dismisses the
     * previous sheet before it builds a new one, so at most one stays open at a time.
     */
    private RoomActionSheetDialog mDialog;
    private BackGroundFragment mBackGroundFragment;
    private FunctionFragment mFunctionFragment;
    /**
     * Replaced by every click render data just before the stored action runs, so a sheet lists the
     * names sent with the click that opened it.
     */
    private List<String> mSheetItemNames;

    /**
     * The root view must contain every id registered here, because setClick dereferences the
     * result of findViewById straight away.
     */
    public VoiceNewSettingViewImpl(View rootView) {
        voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
        mRootView = rootView;
        setClick(R.id.iv_back, () -> mActivity.finish());
        setClick(R.id.themeLayout, () -> RoomEditContentActivity.Launch(mActivity, new VoiceRoomTitleContext() {
            @Override
            public void initInputText(EditText editText) {
                editText.setText(voiceRoomContext.getRoomTitle().getValue());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onSaveListener(String text, Destroyable destroyable) {
                // Rejects empty titles and titles shorter than 4 characters, and leaves the editor
                // open because destroy is not called. For example "abc" (length 3) shows the
                // toast, while "abcd" is sent.
                if (TextUtils.isEmpty(text) || text.length() < 4) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_tip_title_length));
                    return;
                }
                // The new title goes out through the socket helper together with the current room
                // type, and only after that is the editor closed.
                RoomSocketEngineHelper.sendUpdateTitle(text, VoiceRoomConfig.getRoomType());
                destroyable.destroy();
            }
        }));
        // The password dialog starts from the value the room context currently holds.
        setClick(R.id.pinLayout, () -> new VoiceSettingPasswordDialog(rootView.getContext(), voiceRoomContext.getRoomPassword().getValue()).show());
        setClick(R.id.bgLayout, () -> {
            mBackGroundFragment = new BackGroundFragment();
            // The reference is kept so that render can later pass background results on to this
            // fragment.
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.fragment, mBackGroundFragment, "").commit();
        });
        // The apply and transfer rows open the same dialog class and differ only in the mode
        // constant they pass.
        setClick(R.id.deedLayout, () -> new VoiceDeedDialog(rootView.getContext(), VoiceDeedDialog.APPLY_DEED_NEW).show());
        setClick(R.id.deedTransLayout, () -> new VoiceDeedDialog(rootView.getContext(), VoiceDeedDialog.CHANGE_DEED_NEW).show());
        // The permission screen takes the master and owner flags, the room id and the online users
        // from the data manager and the room config. The observer methods here do nothing, and the
        // seat-right queries return fixed values of 0 and false.
        setClick(R.id.adminLayout, () -> RoomMicPermissionActivity.Launch(mActivity, new IRoomMicPermissionContext() {
            @Override
            public boolean selfIsRoomMaster() {
                return VoiceRoomDataSourceManager.getInstance().selfIsMaster();
            }

            @Override
            public boolean selfIsRoomOwner() {
                return VoiceRoomConfig.isIsOwnerRoom();
            }

            @Override
            public String getRoomId() {
                return VoiceRoomConfig.getRoomId();
            }

            @Override
            public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
                return VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
            }

            @Override
            public void addFMObserver(IFMRoomObserver listener) {

            }

            @Override
            public void removeFMObserver(IFMRoomObserver listener) {

            }

            @Override
            public int getRoomUpSeatRight() {
                return 0;
            }

            @Override
            public boolean supportUpSeatController() {
                return false;
            }
        }));
        setClick(R.id.blackLayout, () -> VoiceRoomBlackListActivity.launch(mActivity));
        // This and the next five rows follow one pattern. Each closes any open sheet, builds a
        // titled sheet whose rows come from mSheetItemNames, and on a tap emits the row id with
        // the tapped position before closing. For example, tapping the second entry emits
        // (micLayout, 1).
        setClick(R.id.micLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_voice_room_setting_mic_permission)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.micLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        setClick(R.id.chatLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_voice_room_chat)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.chatLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        setClick(R.id.ktvLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_voice_ktv_free_mic)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.ktvLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        setClick(R.id.modeLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_voice_room_mode)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.modeLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        setClick(R.id.multiScreenLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_voice_room_multi_screen)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.multiScreenLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        setClick(R.id.privateModeLayout, () -> {
            if (mDialog != null) mDialog.dismiss();
            mDialog = new RoomActionSheetDialog(rootView.getContext()).setTitle(MessageUtils.getString(R.string.str_private_mode)).setAdapter(new VoiceNewSettingSheetAdapter(mSheetItemNames, position -> {
                mDialogClick.setValue(new VoiceSettingSheetDialogItemClickIntent(R.id.privateModeLayout, position));
                mDialog.dismiss();
            }));
            mDialog.show();
        });
        // Like the background panel, the fragment is kept so that render can refresh it once it is
        // added.
        setClick(R.id.funcLayout, () -> {
            mFunctionFragment = new FunctionFragment();
            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.fragment, mFunctionFragment, "").commit();
        });
        setClick(R.id.rightLayout, () -> HostPermissionActivity.Companion.Launch(mActivity));
        // This row is still registered, so a tap emits its id, but the action stored for it does
        // nothing.
        setClick(R.id.decorateLayout, () -> {

        });
        // This button does not go through setClick. Its id reaches the click stream, but
        // mClickActions holds no entry for it, so click data for it runs nothing here.
        rootView.findViewById(R.id.btn_deed).setOnClickListener(view -> {
            mClick.setValue(R.id.btn_deed);
        });
    }

    @Override
    public void render(VoiceSettingRenderData data) {
        if (data instanceof VoiceSettingRenderData.VoiceSettingInitRenderData) {
            List<VoiceSettingViewIntent> initDatas = ((VoiceSettingRenderData.VoiceSettingInitRenderData) data).getData();
            // A null or empty initial list is skipped, and otherwise every intent goes through
            // updateView in list order.
            if (!ToolKit.isEmpty(initDatas)) {
                for (VoiceSettingViewIntent initData : initDatas) {
                    updateView(initData);
                }
            }
        } else if (data instanceof VoiceSettingRenderData.VoiceSettingUpdateRenderData) {
            VoiceSettingViewIntent updateData = ((VoiceSettingRenderData.VoiceSettingUpdateRenderData) data).getData();
            updateView(updateData);
        } else if (data instanceof VoiceSettingRenderData.VoiceSettingClickRenderData) {
            VoiceSettingRenderData.VoiceSettingClickRenderData clickData = ((VoiceSettingRenderData.VoiceSettingClickRenderData) data);
            int resId = clickData.getResId();
            // The names are stored before the action runs, because the sheet actions read them
            // when they build their adapters.
            mSheetItemNames = clickData.getSheetItemNames();
            // An id with no stored action, such as the deed button, is silently ignored.
            if (mClickActions.get(resId) != null) {
                mClickActions.get(resId).run();
            }
        } else if (data instanceof VoiceSettingRenderData.VoiceSettingUpdateBgRenderData) {
            // Results are forwarded only once the background panel has been opened in this view
            // and the payload is not null.
            if (mBackGroundFragment != null) {
                VoiceSettingRenderData.VoiceSettingUpdateBgRenderData models = (VoiceSettingRenderData.VoiceSettingUpdateBgRenderData) data;
                if (models.getData() != null) {
                    mBackGroundFragment.onActivityResult(models.getData().requestCode, models.getData().resultCode, models.getData().intent);
                }
            }
        } else if (data instanceof VoiceSettingRenderData.VoiceSettingUpdateFunctionFragmentRenderData) {
            // The isAdded check skips a fragment that has been created but is not attached yet.
            if (mFunctionFragment != null && mFunctionFragment.isAdded()) {
                mFunctionFragment.updateData();
            }
        } else if (data instanceof VoiceSettingRenderData.VoiceSettingCountClickRenderData) {
            // The count click opens the URL it carries in the web view screen, started from the
            // root view's context.
            WebViewActivity.load(mRootView.getContext(), ((VoiceSettingRenderData.VoiceSettingCountClickRenderData) data).getUrl());
        }
    }

    /**
     * The listener only emits the id, and the work is deferred to render. Registering the same id
     * twice replaces both the listener and the stored action.
     */
    private void setClick(int resId, Runnable runnable) {
        mRootView.findViewById(resId).setOnClickListener(view -> {
            mClick.setValue(resId);
        });
        mClickActions.put(resId, runnable);
    }

    @Override
    public RenderIntent<EmptyRenderIntent> initIntent() {
        return mInit;
    }

    @Override
    public RenderIntent<VoiceSettingViewIntent> updateIntent() {
        return mUpdate;
    }

    @Override
    public RenderIntent<Integer> clickIntent() {
        return mClick;
    }

    @Override
    public RenderIntent<VoiceSettingSheetDialogItemClickIntent> clickDialogIntent() {
        return mDialogClick;
    }

    @Override
    public RenderIntent<VoiceSettingBackgroundIntent> updateBackGround() {
        return mBgUpdate;
    }

    @Override
    public RenderIntent<EmptyRenderIntent> updateFunctionFragment() {
        return mUpdateFunctionFragment;
    }

    @Override
    public void attach(Activity activity) {
        // The cast requires an AppCompatActivity, because the fragment actions need its support
        // fragment manager. Any other Activity throws ClassCastException.
        mActivity = (AppCompatActivity) activity;
    }

    @Override
    public void detach(Activity activity) {
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a country-code pick that returned both the expected result code and data.
        // The chosen entry is read from the serializable extra "COUNTRY_CODE".
        if (requestCode == LConstants.START_COUNTRY_CODE && resultCode == LConstants.RESULT_COUNTRY_CODE && data != null) {
            CountryCode.CodeInfo info = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
            onSelectCode(info);
        }
    }

    private void onSelectCode(CountryCode.CodeInfo info) {
        // Only the code value of the chosen entry is passed on to the room context.
        voiceRoomContext.changeCodeInfo(info.getCode());
    }

    private final SparseArray<View> viewCache = new SparseArray<>();

    private void updateView(VoiceSettingViewIntent initData) {
    }
}
