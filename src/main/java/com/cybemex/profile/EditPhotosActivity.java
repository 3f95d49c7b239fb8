/*
 * Photo wall editor. It lists the user's existing photos in a three-column grid, uploads newly
 * picked images, and saves the whole list. Each picked image is added at once with status
 * "loading". Next an upload token is fetched, then the file goes to Qiniu. Success fills in url
 * and id and marks the item "success"; any failure removes the item. datas is the list handed to
 * the adapter. After each change the code calls updateOriginals and then notifyDataSetChanged.
 * Save is refused while any item is still loading.
 */
package com.cybemex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.BaseTools;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.profile.adapter.EditPhotoWallAdapter;
import com.cybemex.profile.bean.EditPhotosBean;
import com.cybemex.profile.databinding.ActivityEditPhotosBinding;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

public class EditPhotosActivity extends BaseMvpActivity implements EditPhotoWallAdapter.OnAddPhotoListener {

    /**
     * Shared with EditPhotoWallAdapter through its constructor. Changes here reach the grid only
     * after updateOriginals and notifyDataSetChanged.
     */
    private final List<EditPhotosBean> datas = new ArrayList<>();
    private UserBean userBean;
    private EditPhotoWallAdapter photoWallAdapter;

    private ActivityEditPhotosBinding binding;

    /**
     * Volatile because it is read by the cancellation signal given to Qiniu's UploadOptions, which
     * the upload may check off the main thread. onDestroy sets it to true.
     */
    private volatile boolean mUpLoadCancel = false;

    @Override
    protected BaseView generateView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListener();
    }

    private void initListener() {

        binding.back.setOnClickListener(v -> onBackPressed());
        binding.save.setOnClickListener(v -> onSave());
    }

    private void onSave() {
        // Any single item still marked "loading" blocks the save, and the scan stops at the first
        // one found.
        boolean canUpload = true;
        for (EditPhotosBean item : datas) {
            if (TextUtils.equals(item.loadingStatus, "loading")) {
                canUpload = false;
                break;
            }
        }
        if (canUpload) {
            showLoading();
            // The response is posted to the UI thread. Success shows a toast, sets RESULT_OK and
            // finishes, while an error shows the exception and keeps the screen open.
            ProfileAPI.savePhotos(datas, (result, ex) -> post(() -> {
                hideLoading();
                if (ex == null) {
                    ToastToolKit.showShort(R.string.str_change_success_tip);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastToolKit.showShort(ex);
                }
            }));
            // The report is sent when the save request starts, not when it succeeds.
            ReportRobot.robot.reportUploadPhoto();
        } else {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_uploading));
        }

    }

    private void initData() {
        userBean = ProfileApplication.getContext().getUser();
        // With no user, initPhotoWallData is never called, so the grid gets no adapter and onAdd's
        // picker callback would have no photoWallAdapter to refresh.
        if (userBean == null) return;
        initPhotoWallData(userBean.getPhotos());
    }

    private void initPhotoWallData(List<PhotoBean> photos) {
        // The layout manager and adapter are set up even when there is no photo list.
        if (photos != null) {
            for (PhotoBean photo : photos) {
                EditPhotosBean bean = new EditPhotosBean();
                // Existing photos copy id, url and thumbnail, but loadingStatus is not set, so
                // they never count as "loading" in onSave.
                bean.id = photo.getId();
                bean.url = photo.getUrl();
                bean.thumbnail_url = photo.getThumbnail_url();
                datas.add(bean);
            }
        }
        binding.photoWallRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        photoWallAdapter = new EditPhotoWallAdapter(this, datas);
        photoWallAdapter.setOnAddPhotoListener(this);
        binding.photoWallRecyclerview.setAdapter(photoWallAdapter);
    }

    private WrapImagePicker mWrapImagePicker;

    @Override
    public void onAdd() {
        // The picker and its callback are created on the first add only, and later adds reuse
        // them.
        initImagePicker();
        mWrapImagePicker.startPick(this);
    }

    private void initImagePicker() {
        if (mWrapImagePicker == null) {
            mWrapImagePicker = new WrapImagePicker();
            mWrapImagePicker.setFreeCropEnable(true);
            mWrapImagePicker.bindCallBack(new WrapImagePicker.EmptyImagePickerObserver() {
                @Override
                public void onPicked(String filePath) {
                    Logger.d(filePath);
                    final String path = BaseTools.wipeImagePath(filePath);
                    EditPhotosBean bean = new EditPhotosBean();
                    bean.path = path;
                    bean.loadingStatus = "loading";
                    // The item is added before any network call so the grid shows it at once. The
                    // lambdas keep this bean, so later results update or remove this exact item
                    // even if more photos were added meanwhile.
                    datas.add(bean);
                    photoWallAdapter.updateOriginals();
                    photoWallAdapter.notifyDataSetChanged();
                    ApiManager.RefreshUpLoadToken((upLoadTokenResult, ex) -> post(() -> {
                        if (ex == null) {
                            // The upload uses no extra params or mime type and no CRC check, with
                            // an empty progress handler. Its cancellation signal returns
                            // mUpLoadCancel, so uploads stop being wanted once the activity is
                            // destroyed.
                            QiNiuManager.UpLoadImage(path, null, upLoadTokenResult.token,
                                    (key, info, response) -> post(() -> {
                                        if (info.isOK()) {
                                            // The uploaded file's url comes from the response's
                                            // "url" field, and its id from the "key" field.
                                            String url = response.optString("url");
                                            String id = response.optString("key");
                                            bean.url = url;
                                            bean.id = id;
                                            bean.loadingStatus = "success";
                                        } else {
                                            ToastToolKit.showShort(R.string.str_upload_error);
                                            // A failed upload is dropped from datas, so it neither
                                            // blocks the save nor gets saved.
                                            datas.remove(bean);
                                            ReportRobot.robot.reportUploadQiNiuFailure(info.error);
                                        }
                                        photoWallAdapter.updateOriginals();
                                        photoWallAdapter.notifyDataSetChanged();
                                    }), new UploadOptions(null, null, false,
                                    (key, percent) -> {
                                    }, () -> mUpLoadCancel));
                        } else {
                            ex.printStackTrace();
                            ToastToolKit.showShort(R.string.string_get_server_token_failure);
                            // A failed token request removes the placeholder in the same way a
                            // failed upload does.
                            datas.remove(bean);
                            photoWallAdapter.updateOriginals();
                            photoWallAdapter.notifyDataSetChanged();
                            ReportRobot.robot.reportUploadServerFailure(ex.getMessage());
                        }
                    }));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only if the picker was created, that is, after onAdd has run at
        // least once.
        if (mWrapImagePicker != null) {
            mWrapImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags every running upload for cancellation through the UploadOptions signal.
        mUpLoadCancel = true;
        if (mWrapImagePicker != null) {
            mWrapImagePicker.destroy();
        }
    }
}
