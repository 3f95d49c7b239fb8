/*
 * Second register screen: it adds name, gender and an optional avatar to the RegisterRequest
 * handed in through inflateData, then sends it to the presenter. Picking an avatar shows the image
 * at once, fetches an upload token, uploads the file, and stores the returned URL in the avatar
 * view's tag, which obtainImage later reads. Gender is likewise kept in a view tag. On a
 * successful result with a user, the user data and ID are stored and the main screen is opened.
 */
package com.cybemex.login.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.BaseTools;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.dialog.GenderDialog;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityRegisterBinding;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

public class RegisterView extends BaseView<RegisterPresenter, RegisterContract.RegisterViewContract> {

    private ActivityRegisterBinding binding;
    /**
     * Created on the first avatar tap and reused; it is released in onDestroy.
     */
    private WrapImagePicker mWrapImagePicker;
    /**
     * Built on the first gender tap and reused for later taps.
     */
    private GenderDialog genderDialog;

    /**
     * Filled by inflateData from the first step and completed in doRegister.
     */
    private RegisterRequest request;

    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        binding = ActivityRegisterBinding.inflate(getActivity().getLayoutInflater(), this, true);

        binding.ivBack.setOnClickListener((v) -> finish());
        binding.btnRegister.setOnClickListener((v) -> {
            doRegister();
        });

        binding.ivHead.setOnClickListener((v) -> {
            choosePicture(getActivity());
        });

        binding.etGender.setOnClickListener((v) -> {
            // The dialog and its listener are created once; the listener stores the chosen gender
            // in the view's tag for obtainGender.
            if (genderDialog == null) {
                genderDialog = new GenderDialog(getActivity());
                genderDialog.setGenderListener((gender, text) -> {
                    binding.etGender.setText(text);
                    binding.etGender.setTag(gender);
                });
            }
            genderDialog.show();
        });
    }

    @Override
    public RegisterContract.RegisterViewContract getContract() {
        return new RegisterContract.RegisterViewContract() {
            @Override
            public void handleRegisterResult(RegisterResponse response) {
                // Results go through postToUI before onRegister touches any views or starts
                // activities.
                postToUI(() -> {
                    onRegister(response);
                });
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWrapImagePicker != null) {
            mWrapImagePicker.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWrapImagePicker != null) {
            // Forwards activity results to the picker so it can process the pick result.
            mWrapImagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    public void inflateData(RegisterRequest request) {
        this.request = request;
    }

    /**
     * Precondition: inflateData has stored a request. The stored object is updated in place with
     * the current name, gender, avatar URL and device IDs, so pressing the button again resends it
     * with refreshed values.
     */
    private void doRegister() {
        RegisterRequest request = this.request;
        request.setGender(obtainGender());
        request.setName(obtainName());
        request.setImage(obtainImage());
        request.setAdId(LoginApplication.getContext().getAdId());
        request.setGoogleAdId(LoginApplication.getContext().getGoogleAdId());
        request.setAndroidId(LoginApplication.getContext().getAndroidId());
        mPresenter.getContract().dispatchRegisterRequest(request);
    }

    private void onRegister(RegisterResponse response) {
        // Any message is shown whether or not the call succeeded; navigation happens only on
        // success with a non-null user.
        if (response.msg()) {
            ToastToolKit.showShort(response.getMsg());
        }
        if (response.success() && response.userBean != null) {
            LoginApplication.getContext().storeUserData(response.userBean);
            LoginApplication.getContext().storeUserId(response.userBean.getId());
            // Finishing after starting the main route removes this screen from the back stack.
            startActivity("/app/activity_main");
            finish();
        }
    }

    private void choosePicture(Activity activity) {
        createPicker();
        mWrapImagePicker.startPick(activity);
    }

    private void createPicker() {
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.initImageConfig(500, 500);
            mWrapImagePicker.bindCallBack(new WrapImagePicker.EmptyImagePickerObserver() {
                @Override
                public void onPicked(String path) {
                    String wipedPath = BaseTools.wipeImagePath(path);
                    Logger.d(wipedPath);
                    postToUI(() -> {
                        // The avatar is shown from the local path before the upload, so the view
                        // can display an image whose URL tag is still empty or left from an
                        // earlier upload.
                        ImageLoader.load(getContext(), wipedPath, binding.ivHead);
                        showLoading();
                        // The upload needs a fresh token; each callback step is reposted through
                        // postToUI before it touches views.
                        ApiManager.RefreshUpLoadToken((result, e) -> {//从服务器获取token
                            postToUI(() -> {
                                if (e == null) {
                                    QiNiuManager.UpLoadImage(
                                            wipedPath,
                                            null,
                                            result.token,
                                            (String key, ResponseInfo info, JSONObject data) -> {//上传七牛回调结果
                                                postToUI(() -> {
                                                    hideLoading();
                                                    Logger.d(info);
                                                    if (info.isOK()) {
                                                        // Only a successful upload writes the URL tag, and
                                                        // obtainImage sends that URL.
                                                        String imageUrl = data.optString("url");
                                                        binding.ivHead.setTag(imageUrl);
                                                    } else {
                                                        // On failure, uploadError resets the avatar and its
                                                        // tag, and the error is reported.
                                                        uploadError(R.string.string_family_image_upload_error);
                                                        ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                                                    }
                                                });
                                            }, new UploadOptions(null, null, false, (key, percent) -> {
                                            }, () -> false)
                                    );
                                } else {
                                    // A token failure ends the flow before any upload, with
                                    // loading hidden and the error reported.
                                    e.printStackTrace();
                                    hideLoading();
                                    uploadError(R.string.string_get_server_token_failure);
                                    ReportRobot.robot.reportUploadServerFailure(e.getMessage());
                                }
                            });
                        });
                    });
                }
            });
        }
    }

    /**
     * Resets the avatar to the default image and clears its tag, so a failed upload sends an empty
     * image string; callers already on the UI thread still post again.
     */
    private void uploadError(int res) {
        postToUI(() -> {
            binding.ivHead.setImageResource(R.mipmap.default_head);
            binding.ivHead.setTag(null);
            ToastToolKit.showShort(res);
        });
    }

    /**
     * Alternative gender picker that tags male as 1 and female as 2, the same tag obtainGender
     * reads.
     */
    private void chooseGender() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
        actionSheetDialog
                .setCancelable(true)
                .setCancelBtnEnable(true)
                .setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.sex_male), ActionSheetDialog.SheetItemColor.Blue, (which -> {
            binding.etGender.setText(R.string.sex_male);
            binding.etGender.setTag((Object) 1);
        }));
        actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.sex_female), ActionSheetDialog.SheetItemColor.Blue, (which -> {
            binding.etGender.setText(R.string.sex_female);
            binding.etGender.setTag((Object) 2);
        }));
        actionSheetDialog.show();
    }

    /**
     * Defaults to "0" when no gender was chosen; otherwise it uses the tag's text before
     * LogicUtils.getText is applied. For example, a female choice from chooseGender stores 2 and
     * yields "2".
     */
    private String obtainGender() {
        String gender = String.valueOf(0);
        Object tag = binding.etGender.getTag();
        if (tag != null) {
            gender = tag.toString();
        }
        return LogicUtils.getText(gender);
    }

    private String obtainName() {
        return LogicUtils.getText(binding.etName.getText());
    }

    /**
     * Returns the uploaded URL from the avatar tag, or "" when no upload has succeeded or the last
     * one failed.
     */
    private String obtainImage() {
        String image = "";
        Object tag = binding.ivHead.getTag();
        if (tag != null) {
            image = tag.toString();
        }
        return image;
    }
}
