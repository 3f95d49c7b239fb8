/*
 * Model side of profile saving. Its contract sends the request's fields to
 * ProfileAPI.saveUserInfo, wraps the callback's message and exception in an EditProfileResponse
 * and hands it to the presenter's dispatchSaveResult. The request's oldBean is not sent and only
 * serves the presenter's change check.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.mvp.BaseModel;
import com.cybemex.profile.ProfileAPI;
import com.cybemex.profile.contract.EditProfileContract;
import com.cybemex.profile.presenter.EditProfilePresenter;

/**
 * 修改资料
 */
public class EditProfileModel extends BaseModel<EditProfilePresenter, EditProfileContract.EditProfileModelContract> {

    public EditProfileModel(EditProfilePresenter presenter) {
        super(presenter);
    }

    @Override
    public EditProfileContract.EditProfileModelContract getContract() {
        return (request) -> {
            ProfileAPI.saveUserInfo(request.image, request.imageId, request.name, request.sex,
                    request.signature, request.country_code, (message, e) -> {
                        final EditProfileResponse response = new EditProfileResponse(message, e);
                        mPresenter.getContract().dispatchSaveResult(response);
                    });
        };
    }
}
