/*
 * Model side of profile loading: its contract asks ProfileAPI.getUserInfo for the request's user
 * id and hands the fetched bean and any exception, wrapped in a ProfileResponse, to the
 * presenter's dispatchUserInfoResult.
 */
package com.cybemex.profile.model;

import com.cybemex.lib_common.mvp.BaseModel;
import com.cybemex.profile.ProfileAPI;
import com.cybemex.profile.contract.ProfileContract;
import com.cybemex.profile.presenter.ProfilePresenter;

/**
 * 个人资料
 */
public class ProfileModel extends BaseModel<ProfilePresenter, ProfileContract.ProfileModelContract> {

    public ProfileModel(ProfilePresenter presenter) {
        super(presenter);
    }

    @Override
    public ProfileContract.ProfileModelContract getContract() {
        return (request) -> {
            ProfileAPI.getUserInfo(request.userId, (bean, e) -> {
                final ProfileResponse response = new ProfileResponse(bean, e);
                mPresenter.getContract().dispatchUserInfoResult(response);
            });
        };
    }
}
