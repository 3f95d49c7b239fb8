/*
 * Lets a user create a family from a name, an introduction and an optional icon. Picking an icon
 * shows it at once, then fetches an upload token and uploads the file; the returned url and key
 * are stored as view tags on ivIcon and ivIconPlaceholder, which create later reads as the image
 * and image id. create checks the text lengths, sends the request and on success sets a result,
 * finishes and updates FamilyMemo with the response. Each callback result goes through post before
 * touching views.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.BaseTools;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.databinding.ActivityFamilyCreateBinding;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.family.FamilyConstant;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_family.FamilyAPI;
import com.cybemex.lib_family.bean.FamilyCreateRequestParams;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadOptions;

import org.greenrobot.eventbus.EventBus;

public class FamilyCreateActivity extends BaseUIActivity {

    private ActivityFamilyCreateBinding binding;
    private WrapImagePicker mWrapImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFamilyCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
        title(R.string.str_create_family);
        showRight(false);
        binding.ivIcon.setOnClickListener(v -> {
            choosePicture();
        });
        binding.btnCreate.setOnClickListener(v -> {
            // reportCreateFamily runs after create returns, whether validation passed or not and
            // before the request answers.
            create();
            ReportRobot.robot.reportCreateFamily();
        });
    }

    private void choosePicture() {
        createPicker();
        mWrapImagePicker.startPick(this);
    }

    private void createPicker() {
        // The picker is built once and reused, so its config and callback are bound only on the
        // first pick; onActivityResult and onDestroy skip it while it is still null.
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.initImageConfig(500, 500);
            mWrapImagePicker.bindCallBack(new WrapImagePicker.EmptyImagePickerObserver() {
                @Override
                public void onPicked(String s) {
                    Logger.d(s);
                    // The cleaned path feeds both the preview and the upload.
                    String path = BaseTools.wipeImagePath(s);
                    post(() -> {
                        ImageLoader.load(FamilyCreateActivity.this, path, binding.ivIcon);
                        binding.ivIconPlaceholder.setVisibility(View.GONE);
                        // Loading stays visible through the token fetch and the upload; each
                        // failure and completion branch below hides it.
                        showLoading();
                        ApiManager.RefreshUpLoadToken((v, err) -> {
                            post(() -> {
                                if (err == null) {
                                    // The file is uploaded with a null key; the options pass a
                                    // progress callback that does nothing and a cancel check that
                                    // always answers false.
                                    QiNiuManager.UpLoadImage(path, null,v.token, (key, info, res) -> {
                                        post(() -> {
                                            hideLoading();
                                            Logger.d(info);
                                            if (info.isOK()) {
                                                // url goes on ivIcon's tag and key on the
                                                // placeholder's tag; create reads them back as image
                                                // and image_id, so until an upload succeeds both are
                                                // sent as null.
                                                String mKey = res.optString("url");
                                                String mImageId = res.optString("key");
                                                binding.ivIcon.setTag(mKey);
                                                binding.ivIconPlaceholder.setTag(mImageId);
                                            } else {
                                                uploadError(R.string.string_family_image_upload_error);
                                                ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                                            }
                                        });
                                    }, new UploadOptions(null, null, false, (key, percent) -> {
                                    }, () -> false));
                                } else {
                                    hideLoading();
                                    err.printStackTrace();
                                    uploadError(R.string.string_get_server_token_failure);
                                    ReportRobot.robot.reportUploadServerFailure(err.getMessage());
                                }
                            });
                        });
                    });
                }
            });
        }
    }

    /**
     * Returns the icon to its unpicked state: clears the preview and both tags so create sends no
     * image, shows the placeholder again and toasts the message. It posts its own work, so any
     * callback can call it.
     */
    private void uploadError(int resId) {
        post(() -> {
            binding.ivIcon.setImageResource(0);
            binding.ivIcon.setTag(null);
            binding.ivIconPlaceholder.setTag(null);
            binding.ivIconPlaceholder.setVisibility(View.VISIBLE);
            ToastToolKit.showShort(resId);
        });
    }

    private void create() {
        String name = LogicUtils.getText(binding.etFmName.getText());
        // The name must be 2 to 16 characters long; a one-letter name stops here with a toast and
        // no request is sent.
        if (name.length() < 2 || name.length() > 16) {
            ToastToolKit.showShort(R.string.str_input_2_16);
            return;
        }
        String intro = LogicUtils.getText(binding.etFmIntro.getText());
        // The intro follows the same rule with bounds 2 and 200, which are also formatted into the
        // message.
        if (intro.length() < 2 || intro.length() > 200) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_input_length, 2, 200));
            return;
        }
        FamilyCreateRequestParams requestParameter = new FamilyCreateRequestParams(name, intro);
        // Both tags are null when no icon was picked or its upload failed.
        requestParameter.setImage((String) binding.ivIcon.getTag());
        requestParameter.setImage_id((String) binding.ivIconPlaceholder.getTag());
        showLoading();
        FamilyAPI.createFamily(requestParameter, (v, err) -> {
            post(() -> {
                hideLoading();
                if (err == null) {
                    // The result is set before finish so the calling screen receives
                    // FAMILY_REFRESH_LIST; FamilyMemo is then updated with the returned data.
                    setResult(FamilyConstant.FAMILY_REFRESH_LIST);
                    finish();
                    FamilyMemo.UpdateMemo(v);
                } else {
                    ToastToolKit.showShort(err.getMessage());
                }
            });
        });
    }

    @Override
    protected void onBack() {
        finish();
    }

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, FamilyCreateActivity.class));
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        // Every activity result is forwarded to the picker once it exists, so it can collect the
        // image it asked for.
        super.onActivityResult(code, resultCode, data);
        if (mWrapImagePicker != null) {
            mWrapImagePicker.onActivityResult(this, code, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWrapImagePicker != null) {
            // Releases the picker only if one was ever created.
            mWrapImagePicker.destroy();
        }
    }
}
