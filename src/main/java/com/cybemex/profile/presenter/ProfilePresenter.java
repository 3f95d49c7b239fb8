/*
 * Presenter that relays profile fetch requests from ProfileView to ProfileModel unchanged, and
 * passes each ProfileResponse back to the view's contract.
 */
package com.cybemex.profile.presenter;

import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.profile.contract.ProfileContract;
import com.cybemex.profile.model.ProfileModel;
import com.cybemex.profile.model.ProfileRequest;
import com.cybemex.profile.model.ProfileResponse;
import com.cybemex.profile.view.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileModel, ProfileView, ProfileContract.ProfilePresenterContract> {

    @Override
    public ProfileModel getModel() {
        return new ProfileModel(this);
    }

    @Override
    public ProfileContract.ProfilePresenterContract getContract() {
        return new ProfileContract.ProfilePresenterContract() {

            @Override
            public void dispatchUserInfoRequest(ProfileRequest request) {
                // Nothing is checked here; a null or empty userId is passed straight to the model.
                mModel.getContract().executeUserInfo(request);
            }

            @Override
            public void dispatchUserInfoResult(ProfileResponse response) {
                // A null view means the result is dropped without any callback.
                ProfileView view = getView();
                if (view != null) {
                    view.getContract().handleUserInfoResult(response);
                }
            }
        };
    }
}
