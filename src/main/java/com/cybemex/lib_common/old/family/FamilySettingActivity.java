/*
 * Shows and edits one family's settings, using the family id and a serializable FamilyLightInfo
 * taken from the launching Intent. On every resume it picks a layout from FamilyMemo. Owners can
 * edit the name, intro, icon and join policy and then save; members get only an exit button. Name
 * and intro edits come back from FamilyInfoEditActivity as EventBus events, and join-limit edits
 * arrive as FamilyJoinInfoEvent; both are written into mFamilyInfo, which is the object
 * EditFamilyDetail later sends. A picked icon path is kept as the icon view's tag, and saving
 * uploads it before the details are saved.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.BaseTools;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.brigde.ActionBridge;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.databinding.LayoutActivityFamilySettingBinding;
import com.cybemex.lib_common.dialog.TipDialog;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.GlobalConfig;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.ChooseTwoPopWindow;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.family.dialog.FamilyJoinLimitDialog;
import com.cybemex.lib_common.old.family.event.FamilyEditInfoEvent;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.event.FamilyJoinInfoEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.ToolKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilySettingActivity extends BaseUIActivity {

    private static final String TAG = "FamilySettingActivity";

    public static final int FAMILY_REQUEST = 100;

    /**
     * Groups this instance's RxToolKit subscriptions. It is built from the instance hash, so
     * onDestroy unregisters only the listeners this activity registered.
     */
    private final String mActivityKey = "" + hashCode();

    /**
     * Created lazily by createPicker on the first icon tap and reused after that; onActivityResult
     * forwards results only once it exists.
     */
    private WrapImagePicker mWrapImagePicker;

    private String mFamilyId;

    /**
     * Working copy of the settings: edit events, join-policy results and upload results are
     * written here, and this object is what EditFamilyDetail receives.
     */
    private FamilyLightInfo mFamilyInfo;

    private LayoutActivityFamilySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutActivityFamilySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding must be inflated before these run. The owner or member layout is not built
        // here but in onResume, so a role change made on another screen shows when this one
        // returns.
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mFamilyId = getIntent().getStringExtra("FAMILY_ID");
        mFamilyInfo = (FamilyLightInfo) getIntent().getSerializableExtra("FAMILY_LIGHT_INFO");
        // When the extra is absent, an empty FamilyLightInfo is used so later field accesses
        // always have an object, and the icon tag takes that object's familyImage value.
        if (mFamilyInfo == null) {
            mFamilyInfo = new FamilyLightInfo();
            binding.ivIcon.setTag(mFamilyInfo.familyImage);
        }
    }


    @Override
    public void initView() {
        title(R.string.str_fm_setting);
    }

    private void updateInfo() {
        // Runs from onResume, so the layout and click handlers are chosen again each time the
        // screen comes back.
        if (FamilyMemo.iMemo.isOwner()) {
            showOwnerUI();
        } else {
            showMemberUI();
        }
    }

    /**
     * Listeners are reassigned on every resume. The edit fields are rewritten from mFamilyInfo,
     * which onEvent keeps in step with returned edits, so those edits survive the refresh.
     */
    private void showOwnerUI() {
        showRight(true);
        binding.clOwner.setVisibility(View.VISIBLE);
        binding.btnTransfer.setText(MessageUtils.getString(R.string.string_family_transfer));
        binding.btnTransfer.setOnClickListener(v -> {
            FamilyMembersActivity.LaunchForTransferBoss(this, mFamilyId);
        });
        rightAction(v -> handleSave());
        binding.ivIcon.setOnClickListener(v -> choosePicture());
        binding.ivRight.setOnClickListener(v -> choosePicture());
        binding.tvFmRecur.setOnClickListener(v -> chooseAddType());
        binding.etFmRecur.setOnClickListener(v -> chooseAddType());
        binding.tvFmName.setOnClickListener(v -> {
            String name = LogicUtils.getText(binding.etFmName.getText());
            FamilyInfoEditActivity.Companion.Launch(this, FamilyConstant.TYPE_FAMILY_NAME, name);

        });
        binding.tvFmIntro.setOnClickListener(v -> {
            String intro = LogicUtils.getText(binding.etFmIntro.getText());
            FamilyInfoEditActivity.Companion.Launch(this, FamilyConstant.TYPE_FAMILY_INTRODUCE, intro);
        });
        binding.etFmIntro.setOnClickListener(v -> {
            String intro = LogicUtils.getText(binding.etFmIntro.getText());
            FamilyInfoEditActivity.Companion.Launch(this, FamilyConstant.TYPE_FAMILY_INTRODUCE, intro);

        });
        refreshEditTextMsg();
    }


    /**
     * Hides the owner block and the save action, and reuses the transfer button as the exit
     * button.
     */
    private void showMemberUI() {
        showRight(false);
        binding.clOwner.setVisibility(View.GONE);
        binding.btnTransfer.setText(MessageUtils.getString(R.string.string_family_btn_exit));
        binding.btnTransfer.setOnClickListener(v -> showExitConfirmDialog());
    }

    private void chooseAddType() {
        // Builds a three-item join policy menu. If mFamilyInfo is null, the window is built but
        // never shown.
        ChooseTwoPopWindow window = new ChooseTwoPopWindow(this, 3);
        window.setItem1Text(MessageUtils.getString(R.string.str_family_ban_apply));
        window.setItem2Text(MessageUtils.getString(R.string.str_family_apply_approval));
        window.setItem3Text(MessageUtils.getString(R.string.str_family_apply_auto));
        if (mFamilyInfo == null)
            return;
        // Captured before the lambdas so that switching the policy type resends the current
        // thresholds unchanged.
        final int minLevel = mFamilyInfo.familyJoinPolicyMinLevel;
        final long minPop = mFamilyInfo.familyJoinPolicyMinPop;
        window.setItem1ClickEvent(v -> {
            // The callback is posted to the UI thread. The local type and label change only when e
            // is null, so a failed request leaves the previous policy shown.
            FamilyApiManager.EditFamilyJoinPolicy(FamilyConstant.SETTING_JOIN_POLICY_DISABLED, minLevel, minPop, (aBoolean, e) -> post(() -> {
                if (e != null) {
                    ToastToolKit.showShort(e.getMessage());
                } else {
                    mFamilyInfo.familyJoinPolicyType = FamilyConstant.SETTING_JOIN_POLICY_DISABLED;
                    binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_ban_apply));
                    ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success));
                }
            }));
            // Dismissed right away rather than after the request finishes.
            window.dismiss();
        });
        window.setItem2ClickEvent(v -> {
            FamilyApiManager.EditFamilyJoinPolicy(FamilyConstant.SETTING_JOIN_POLICY_NEED_APPROVE, minLevel, minPop, (aBoolean, e) -> post(() -> {
                if (e != null) {
                    ToastToolKit.showShort(e.getMessage());
                } else {
                    mFamilyInfo.familyJoinPolicyType = FamilyConstant.SETTING_JOIN_POLICY_NEED_APPROVE;
                    binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_apply_approval));
                    ToastToolKit.showShort(MessageUtils.getString(R.string.string_action_success));
                }
            }));
            window.dismiss();
        });
        window.setItem3ClickEvent(v -> {

            // The limit dialog takes pop before level. Its result comes back through
            // onJoinInfoEvent rather than through this menu.
            new FamilyJoinLimitDialog(this, minPop, minLevel).show();
            window.dismiss();
        });
        window.showAtLocation(binding.etFmRecur, Gravity.BOTTOM, 0, 0);
    }

    private void initListener() {
        //退出家族
        RxToolKit.Build(mActivityKey, FamilyEvent.QuitFamilyEvent.class).action(data -> {
            finish();
        }).register();

        //权限转让成功事件
        RxToolKit.Build(mActivityKey, FamilyEvent.TransferEvent.class).action(data -> {
            finish();
        }).register();

        binding.idSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfig.UpdateGroupNoticeDisable(this, isChecked);
        });
        // The listener is attached first, so setting the stored state can call it and write the
        // same value back.
        binding.idSwitch.setChecked(GlobalConfig.GetGroupNoticeDisable(this));

        //家族房间背景设置页面
        binding.tvFmBg.setOnClickListener(v -> FamilyBackgroundActivity.Launch(this, mFamilyId));
    }

    private void refreshEditTextMsg() {
        SafeUtils.run(() -> {
            //将家族信息填入编辑框
            binding.etFmName.setText(mFamilyInfo.familyName);
            binding.etFmIntro.setText(mFamilyInfo.familyDesc);
            // An empty image URL leaves whatever the icon view already shows.
            if (!TextUtils.isEmpty(mFamilyInfo.familyImage)) {
                ImageLoader.load(this, mFamilyInfo.familyImage, binding.ivIcon);
            }
            updateJoinLimitInfo();
        });
    }

    /**
     * For the limit type, pop is shown only above 0 and level only above 1; otherwise the no-limit
     * text is used. Example: minPop 0 and minLevel 5 give the no-limit text and "5". Any unknown
     * type falls back to the apply-reason text.
     */
    private void updateJoinLimitInfo() {
        if (mFamilyInfo.familyJoinPolicyType == FamilyConstant.SETTING_JOIN_POLICY_DISABLED) {
            binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_ban_apply));
        } else if (mFamilyInfo.familyJoinPolicyType == FamilyConstant.SETTING_JOIN_POLICY_LIMIT) {
            String pop = (mFamilyInfo.familyJoinPolicyMinPop > 0) ? String.valueOf(mFamilyInfo.familyJoinPolicyMinPop) : MessageUtils.getString(R.string.no_level_limit);
            String level = (mFamilyInfo.familyJoinPolicyMinLevel > 1) ? String.valueOf(mFamilyInfo.familyJoinPolicyMinLevel) : MessageUtils.getString(R.string.no_level_limit);
            binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_join_limit_pop_level, pop, level));
        } else if (mFamilyInfo.familyJoinPolicyType == FamilyConstant.SETTING_JOIN_POLICY_UNLIMIT) {
            binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_join_limit_pop_level, MessageUtils.getString(R.string.no_level_limit), MessageUtils.getString(R.string.no_level_limit)));
        } else {
            binding.etFmRecur.setText(MessageUtils.getString(R.string.str_family_apply_reason));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyEditInfoEvent event) {
        String content = event.getContent();
        if (event.getType() == FamilyConstant.TYPE_FAMILY_NAME) {
            binding.etFmName.setText(content);
            if (mFamilyInfo != null) {
                mFamilyInfo.familyName = content;
            }
        } else if (event.getType() == FamilyConstant.TYPE_FAMILY_INTRODUCE) {
            binding.etFmIntro.setText(content);
            if (mFamilyInfo != null) {
                mFamilyInfo.familyDesc = content;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinInfoEvent(FamilyJoinInfoEvent event) {
        // Any event from the limit dialog sets the policy type to LIMIT, whatever thresholds it
        // carries.
        if (mFamilyInfo != null) {
            mFamilyInfo.familyJoinPolicyMinLevel = event.getLevel();
            mFamilyInfo.familyJoinPolicyMinPop = event.getPop();
            mFamilyInfo.familyJoinPolicyType = FamilyConstant.SETTING_JOIN_POLICY_LIMIT;
            updateJoinLimitInfo();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxToolKit.UnRegister(mActivityKey);
        EventBus.getDefault().unregister(this);
    }


    private void choosePicture() {
        createPicker();
        mWrapImagePicker.startPick(this);
    }

    /**
     * Configures the picker for 500 by 500 images once. The cleaned path is stored as the icon tag
     * on the UI thread; handleSave reads that tag to decide whether an upload is needed.
     */
    private void createPicker() {
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.initImageConfig(500, 500);
            mWrapImagePicker.bindCallBack(new WrapImagePicker.EmptyImagePickerObserver() {
                @Override
                public void onPicked(String path) {
                    Logger.d(path);
                    path = BaseTools.wipeImagePath(path);
                    final String finalPath = path;
                    post(() -> {
                        binding.ivIcon.setTag(finalPath);
                        ImageLoader.load(FamilySettingActivity.this, finalPath, binding.ivIcon);
                    });
                }
            });
        }
    }


    /**
     * Takes a string resource id and also clears the loading state that uploadImage started.
     */
    private void uploadError(int error) {
        post(() -> {
            ToastToolKit.showShort(error);
            hideLoading();
        });
    }

    private void requestRefreshInfo() {
        RxToolKit.Emit(new FamilyEvent.RefreshFamilyInfoEvent());
    }


    /**
     * On success it refreshes the family info through ActionBridge, RxToolKit and the RN bridge.
     * In both success and failure it hides loading and finishes the screen.
     */
    private void saveEditInfo() {
        if (mFamilyInfo == null)
            return;
        FamilyApiManager.EditFamilyDetail(mFamilyInfo, (aBoolean, e) -> {
            post(() -> {
                if (e == null) {
                    RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_action_success)).run();
                    ActionBridge.updateFamilyInfo();
                    requestRefreshInfo();
                    UnifiedBridgeHelper.sendSaveFamilyInfoToRn();
                } else {
                    RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                }
                hideLoading();
                finish();
            });
        });
    }

    /**
     * Each filter shows its own toast, and a false result stops the save. The name and intro must
     * both pass before anything is sent. With an empty icon tag, the details are saved without an
     * upload.
     */
    private void handleSave() {
        String familyName = LogicUtils.getText(binding.etFmName.getText());
        if (!FamilyTools.FamilyNameFilter(familyName))
            return;
        mFamilyInfo.familyName = familyName;
        String intro = LogicUtils.getText(binding.etFmIntro.getText());
        if (!FamilyTools.FamilyDescFilter(intro))
            return;
        mFamilyInfo.familyDesc = intro;
        String imagePath = (String) binding.ivIcon.getTag();
        if (TextUtils.isEmpty(imagePath)) {
            saveEditInfo();
        } else {
            uploadImage(imagePath);
        }
    }

    /**
     * Runs in two steps: first a fresh upload token, then the Qiniu upload. Both callbacks hop to
     * the UI thread. Loading is hidden in the upload callback, in uploadError, or in saveEditInfo.
     */
    private void uploadImage(String filePath) {
        showLoading();
        ApiManager.RefreshUpLoadToken((result, e) -> post(() -> {
            if (e == null) {
                QiNiuManager.UpLoadImage(filePath, null, result.token, (key, responseInfo, respoed) -> post(() -> {
                    hideLoading();
                    Logger.d("UpLoadImage", responseInfo);
                    // The response's url and key become familyImage and imageID before
                    // saveEditInfo sends mFamilyInfo.
                    if (responseInfo.isOK()) {
                        String imageUrl = respoed.optString("url");
                        String imageId = respoed.optString("key");
                        mFamilyInfo.familyImage = imageUrl;
                        mFamilyInfo.imageID = imageId;
                        saveEditInfo();
                    } else {
                        uploadError(R.string.string_family_image_upload_error);
                        ReportRobot.robot.reportUploadQiNiuFailure(responseInfo.error);
                    }
                }), new UploadOptions(null, null, false, (key, percent) -> {
                }, () -> false));
            } else {
                e.printStackTrace();
                uploadError(R.string.string_get_server_token_failure);
                ReportRobot.robot.reportUploadServerFailure(e.getMessage());
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A FAMILY_REQUEST result with data triggers a refresh. Every result is then passed to the
        // picker, which handles its own request codes.
        if (requestCode == FAMILY_REQUEST && data != null) {
            requestRefreshInfo();

        }
        if (mWrapImagePicker != null) {
            mWrapImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * After confirmation, a successful quit clears FamilyMemo and resets the group-notice setting.
     * It then notifies the bridges and emits QuitFamilyEvent, which the listener in initListener
     * turns into finish.
     */
    private void showExitConfirmDialog() {
        TipDialog dialog = new TipDialog(this, MessageUtils.getString(R.string.string_family_quit));
        dialog.setSureText(MessageUtils.getString(R.string.confirm)).setOnTipListener(() -> {
            FamilyApiManager.QuitFamily((aBoolean, e) -> post(() -> {
                if (e != null) {
                    post(RunnableFactory.createMsgToastRunnable(e.getMessage()));
                } else {
                    RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_quit_family_success)).run();
                    FamilyMemo.ClearFamilyMemo();
                    GlobalConfig.UpdateGroupNoticeDisable(this, false);
                    ActionBridge.exitFamily();
                    RxToolKit.Emit(new FamilyEvent.QuitFamilyEvent());
                    UnifiedBridgeHelper.SendQuitFamilyToRn();
                    EventBus.getDefault().post(new FamilyEvent.FamilyListRefreshEvent());

                }
            }));
        });
        dialog.show();
    }

    @Override
    protected void onBack() {
        finish();
    }

    /**
     * Does nothing for an empty family id. addSetting.join_policy is read without a check, so it
     * must be non-null. Room ids are copied into attached_rooms, and a null or empty list is
     * skipped.
     */
    public static void Launch(Context context, String familyId, String familyName, String familyShortName, String familyDesc,
                              String familyImage, String country_code,
                              FamilyInfoApiResult.FamilyAddSetting addSetting, ArrayList<FamilyRoom> defaultRooms) {
        if (TextUtils.isEmpty(familyId))
            return;
        FamilyLightInfo familyInfo = new FamilyLightInfo();
        familyInfo.familyName = familyName;
        familyInfo.familyDesc = familyDesc;
        familyInfo.familyShortName = familyShortName;
        familyInfo.familyImage = familyImage;
        familyInfo.country_code = country_code;
        familyInfo.familyJoinPolicyType = addSetting.join_policy.p_type;
        familyInfo.familyJoinPolicyMinPop = addSetting.join_policy.min_pop;
        familyInfo.familyJoinPolicyMinLevel = addSetting.join_policy.min_level;
        if (!ToolKit.isEmpty(defaultRooms)) {
            for (FamilyRoom r : defaultRooms) {
                familyInfo.attached_rooms.add(r.room_id);
            }
        }
        Launch(context, familyId, familyInfo);
    }

    public static void Launch(Context context, String familyId, FamilyLightInfo familyInfo) {
        if (TextUtils.isEmpty(familyId))
            return;
        Intent intent = new Intent(context, FamilySettingActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_LIGHT_INFO", familyInfo);
        context.startActivity(intent);
    }
}
