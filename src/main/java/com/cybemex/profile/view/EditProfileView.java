/*
 * Lets the current user edit avatar, name, gender and introduction and see a photo wall, all
 * filled from the stored user in initView. Picking an avatar uploads it at once, first fetching a
 * token and then sending the file, while a status field refuses saves until the upload ends. Save
 * builds an EditProfileRequest from the fields for the presenter, whose result returns through the
 * view contract. On success, the in-memory user is updated and stored, a refresh event is posted
 * and the screen closes. Returning from the photo editor refetches the user to redraw the wall.
 */
package com.cybemex.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.BaseTools;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.dialog.GenderDialog;
import com.cybemex.lib_common.event.RefreshUserInfoEvent;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.LConstants;
import com.cybemex.profile.EditPhotosActivity;
import com.cybemex.profile.ProfileAPI;
import com.cybemex.profile.ProfileApplication;
import com.cybemex.profile.R;
import com.cybemex.profile.adapter.ProfilePhotoWallAdapter;
import com.cybemex.profile.contract.EditProfileContract;
import com.cybemex.profile.databinding.ActivityEditProfileBinding;
import com.cybemex.profile.model.EditProfileRequest;
import com.cybemex.profile.presenter.EditProfilePresenter;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.ToolKit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditProfileView extends BaseView<EditProfilePresenter, EditProfileContract.EditProfileViewContract> {

    /**
     * checkUpload only rejects LOADING; default, success and failed states all let a save proceed.
     */
    private static final int IMAGE_STATUS_DEFAULT = 0;
    private static final int IMAGE_STATUS_LOADING = 1;
    private static final int IMAGE_STATUS_LOAD_SUCCESS = 2;
    private static final int IMAGE_STATUS_LOAD_FAILED = 3;

    /**
     * Request code for the photo editing screen; onActivityResult refreshes the wall only for this
     * code with RESULT_OK.
     */
    private static final int EDIT_PHOTOS_REQUEST_CODE = 291;

    private ActivityEditProfileBinding binding;
    private UserBean userBean;
    private WrapImagePicker mWrapImagePicker;
    private GenderDialog genderDialog;
    private EditProfileRequest request;
    /**
     * Volatile so the upload's cancellation check sees the value that onDestroy writes.
     */
    private volatile boolean mUpLoadCancel = false;
    private int imageStatus = IMAGE_STATUS_DEFAULT;
    /**
     * URL and key of the last successful avatar upload; they stay null until one succeeds and
     * become empty strings in the request when null.
     */
    private String imageUrl;
    private String imageId;
    private ProfilePhotoWallAdapter photoWallAdapter;


    public EditProfileView(Context context) {
        super(context);
    }

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditProfilePresenter getPresenter() {
        return new EditProfilePresenter();
    }

    @Override
    public EditProfileContract.EditProfileViewContract getContract() {
        // The result is posted to the UI thread before any view or toast is touched.
        return (response) -> {
            postToUI(() -> {
                hideLoading();
                if (response.getE() == null) {
                    ToastToolKit.showShort(R.string.str_change_success_tip);
                    // request is set only by the save button, so without a started save the bean
                    // update is skipped but the screen still closes.
                    if (request != null && userBean != null) {
                        userBean.coverBasicValue(request.image, request.name, request.sex, request.signature);
                        ProfileApplication.getContext().storeUserData(userBean);
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                    }
                    finish();
                } else {
                    ToastToolKit.showShort(response.getE().getMessage());
                }
                // The four report calls run after every save result, successful or not.
                ReportRobot.robot.reportChangeHead();
                ReportRobot.robot.reportChangeName();
                ReportRobot.robot.reportChangeSex();
                ReportRobot.robot.reportChangeSignature();
            });
        };
    }

    @Override
    public void initView(Context context) {
        // Attaches the layout to this view and reads the current user once; a null user leaves the
        // fields and photo wall unfilled.
        binding = ActivityEditProfileBinding.inflate(getActivity().getLayoutInflater(), this, true);
        userBean = ProfileApplication.getContext().getUser();
        initData();
        initListener();
    }

    private void initData() {
        if (userBean != null) {
            initPersonalData(userBean);
            initPhotoWallData(userBean.getPhotos());
        }
    }

    /***
     * 设置个人资料UI
     */
    private void initPersonalData(UserBean userBean) {
        ImageLoader.loadByHead(getContext(), userBean.getImage(), binding.userHead);
        binding.userName.setText(userBean.getName());
        // Scrolling movement lets long names and introductions scroll inside their fields.
        binding.userName.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.userSex.setText(userBean.getSexText());
        // The tag holds the integer later read back into request.sex, so text and tag must be set
        // together.
        binding.userSex.setTag(userBean.getSexTag());
        binding.userIntroduce.setText(userBean.getSignature());
        binding.userIntroduce.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /***
     * 设置个人相册墙
     */
    private void initPhotoWallData(List<PhotoBean> photos) {
        // A null list creates no adapter; the empty-or-grid choice is left to ToolKit.isEmpty.
        if (photos != null) {
            // A new three-column grid and adapter are created on every call, which refreshData
            // relies on to redraw the wall from the updated list.
            binding.photoWallRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photoWallAdapter = new ProfilePhotoWallAdapter(getContext(), photos);
            binding.photoWallRecyclerview.setAdapter(photoWallAdapter);
        }
        refreshPhotoWallUI(ToolKit.isEmpty(photos));
    }

    /***
     * 刷新相册墙UI
     */
    private void refreshPhotoWallUI(boolean isEmpty) {
        binding.photoWallEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.photoWallRecyclerview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        binding.back.setOnClickListener((view -> back()));

        binding.save.setOnClickListener((view) -> {
            // Only the trimmed name is checked for emptiness; the untrimmed text is what gets
            // saved, so "  Bob " is sent with its spaces.
            String userName = LogicUtils.getText(binding.userName.getEditableText()).trim();
            if (TextUtils.isEmpty(userName)) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_edit_name_tip));
            } else {
                if (checkUpload()) {
                    //保存
                    showLoading();
                    request = new EditProfileRequest();
                    request.oldBean = userBean;
                    // No new avatar leaves image empty, which hasChange treats as unchanged.
                    request.image = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
                    request.imageId = TextUtils.isEmpty(imageId) ? "" : imageId;
                    request.name = binding.userName.getEditableText().toString();
                    // Without a tag the sex defaults to LConstants.NO_MALE; otherwise the tag is
                    // cast to int, so it must hold an Integer.
                    request.sex = binding.userSex.getTag() == null ? LConstants.NO_MALE : (int) binding.userSex.getTag();
                    request.signature = binding.userIntroduce.getEditableText().toString();
                    mPresenter.getContract().dispatchSaveRequest(request);
                }
            }
        });

        // While a finger is down or moving on the introduction, the parent is told not to
        // intercept touches so the field can scroll; UP hands touches back. Returning false leaves
        // normal handling to the field.
        binding.userIntroduce.setOnTouchListener(((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }));

        binding.userHeadLayout.setOnClickListener((view) -> choosePicture(getActivity()));
        binding.userSexLayout.setOnClickListener((view) -> chooseGender());

        binding.photoWallLayout.setOnClickListener((view) -> {
            // The result is handled in this view's onActivityResult under
            // EDIT_PHOTOS_REQUEST_CODE.
            getActivity().startActivityForResult(new Intent(getActivity(), EditPhotosActivity.class), EDIT_PHOTOS_REQUEST_CODE);
        });
    }

    private void choosePicture(Activity activity) {
        // The picker is created on the first pick and reused afterwards.
        initImagePicker();
        mWrapImagePicker.startPick(activity);
    }

    private boolean checkUpload() {
        // Only an upload in progress blocks saving; after a failure the save goes ahead with
        // whatever imageUrl holds.
        if (imageStatus == IMAGE_STATUS_LOADING) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_uploading));
            return false;
        } else {
            return true;
        }
    }

    private void initImagePicker() {
        // Created on first use only, so the callback is bound once and every later pick goes
        // through it.
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.initImageConfig(500, 500);
            mWrapImagePicker.bindCallBack(new WrapImagePicker.EmptyImagePickerObserver() {
                @Override
                public void onPicked(String path) {
                    ReportRobot.robot.reportUploadFace();
                    final String wipePath = BaseTools.wipeImagePath(path);
                    Logger.d(wipePath);
                    postToUI(() -> {
                        ImageLoader.load(getActivity(), wipePath, binding.userHead);
                        // Status turns LOADING before any network call, so a save tapped now is
                        // refused until the upload ends.
                        imageStatus = IMAGE_STATUS_LOADING;
                        binding.progressContainer.setVisibility(View.VISIBLE);
                        binding.progress.setVisibility(View.VISIBLE);
                        // Two-step upload: a fresh token is fetched first, then the file is sent
                        // with it; each callback is reposted to the UI thread before touching
                        // state.
                        ApiManager.RefreshUpLoadToken(((upLoadTokenResult, e) -> {
                            postToUI(() -> {
                                if (e == null) {
                                    // The upload options give an empty progress handler and a
                                    // cancellation signal returning mUpLoadCancel, which onDestroy
                                    // sets.
                                    QiNiuManager.UpLoadImage(wipePath, null, upLoadTokenResult.token,
                                            ((key, info, res) -> {
                                                postToUI(() -> {
                                                    if (info.isOK()) {
                                                        // The response's url and key become imageUrl and
                                                        // imageId for the next save request.
                                                        imageUrl = res.optString("url");
                                                        imageId = res.optString("key");
                                                        imageStatus = IMAGE_STATUS_LOAD_SUCCESS;
                                                        binding.progressContainer.setVisibility(View.GONE);
                                                        binding.progress.setVisibility(View.GONE);
                                                    } else {
                                                        uploadError(R.string.string_family_image_upload_error);
                                                        ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                                                    }
                                                });
                                            }), new UploadOptions(null, null, false, (s, v) -> {
                                    }, () -> mUpLoadCancel));
                                } else {
                                    e.printStackTrace();
                                    uploadError(R.string.string_get_server_token_failure);
                                    ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                                }
                            });
                        }));
                    });
                }

            });
        }
    }

    private void uploadError(int errorResId) {
        // The avatar reverts to the last uploaded image, or the stored user's image if none
        // succeeded; imageUrl keeps any earlier upload, so a later save still sends it.
        ImageLoader.load(getActivity(), TextUtils.isEmpty(imageUrl) ? userBean.getImage() : imageUrl, binding.userHead);
        imageStatus = IMAGE_STATUS_LOAD_FAILED;
        binding.progressContainer.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
        ToastToolKit.showShort(errorResId);
    }

    private void chooseGender() {
        // Each sheet item sets both the displayed text and the integer tag that save reads as the
        // sex value.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
        actionSheetDialog.setCancelable(true).setCancelBtnEnable(true).setCanceledOnTouchOutside(true);

        actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.sex_male),
                ActionSheetDialog.SheetItemColor.Blue,
                (index) -> {
                    binding.userSex.setText(R.string.sex_male);
                    binding.userSex.setTag(LConstants.MALE);
                });

        actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.sex_female),
                ActionSheetDialog.SheetItemColor.Blue,
                (index) -> {
                    binding.userSex.setText(R.string.sex_female);
                    binding.userSex.setTag(LConstants.FEMALE);
                });
        actionSheetDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wall is refetched only when the photo editor finishes with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_PHOTOS_REQUEST_CODE) {
            refreshData();
        }
        // Every result, including the photo editor's, is also forwarded to the image picker once
        // it exists.
        if (mWrapImagePicker != null) mWrapImagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /***
     * 重新刷新个人相册墙
     */
    private void refreshData() {
        // The lambda's userBean is the fetched user and this.userBean is the stored one. Only the
        // photo list is copied over, then only the photo wall is re-rendered from the stored bean.
        ProfileAPI.getUserInfo(userBean.getId(), (userBean, e) -> {
            postToUI(() -> {
                // On error a toast shows the exception and the wall keeps its old content.
                if (e == null) {
                    this.userBean.coverPhotosValue(userBean.getPhotos());
                    // The updated user is persisted before the wall is rebuilt and the refresh
                    // event posted.
                    ProfileApplication.getContext().storeUserData(this.userBean);
                    initPhotoWallData(this.userBean.getPhotos());
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                } else {
                    ToastToolKit.showShort(e);
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag makes any running avatar upload see cancellation through its options.
        mUpLoadCancel = true;
        if (mWrapImagePicker != null) mWrapImagePicker.destroy();
    }
}
