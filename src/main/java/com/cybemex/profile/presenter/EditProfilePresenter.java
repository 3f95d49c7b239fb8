/*
 * Presenter between EditProfileView and EditProfileModel for saving profile edits. A save request
 * goes to the model only when it reports a change. Otherwise a response with an empty message and
 * no exception is dispatched at once, so the view goes down its success path.
 */
package com.cybemex.profile.presenter;

import com.cybemex.lib_common.mvp.BasePresenter;
import com.cybemex.profile.contract.EditProfileContract;
import com.cybemex.profile.model.EditProfileModel;
import com.cybemex.profile.model.EditProfileRequest;
import com.cybemex.profile.model.EditProfileResponse;
import com.cybemex.profile.view.EditProfileView;

public class EditProfilePresenter extends BasePresenter<EditProfileModel, EditProfileView, EditProfileContract.EditProfilePresenterContract> {

    @Override
    public EditProfileModel getModel() {
        return new EditProfileModel(this);
    }

    @Override
    public EditProfileContract.EditProfilePresenterContract getContract() {
        return new EditProfileContract.EditProfilePresenterContract() {

            @Override
            public void dispatchSaveRequest(EditProfileRequest request) {
                if (request.hasChange()) {
                    mModel.getContract().executeSaveRequest(request);
                } else {
                    // With no exception the view shows the success toast, updates and stores the
                    // user and closes, exactly as after a real save.
                    EditProfileResponse response = new EditProfileResponse("", null);
                    dispatchSaveResult(response);
                }
            }

            @Override
            public void dispatchSaveResult(EditProfileResponse response) {
                EditProfileView view = getView();
                if (view != null) {
                    view.getContract().handleSaveResult(response);
                }
            }
        };
    }
}
