/*
 * Declares the three roles of a profile-edit save. The presenter both starts a save from a request
 * and receives its response, the model executes the request, and the view handles the response.
 */
package com.cybemex.profile.contract;

import com.cybemex.profile.model.EditProfileRequest;
import com.cybemex.profile.model.EditProfileResponse;

public interface EditProfileContract {
    interface EditProfilePresenterContract {
        // 开始用户编辑保存请求
        void dispatchSaveRequest(EditProfileRequest request);

        // 用户信息编辑保存结果
        void dispatchSaveResult(EditProfileResponse response);
    }

    interface EditProfileViewContract {
        /**
         * 用户更新保存结果
         */
        void handleSaveResult(EditProfileResponse response);

    }

    interface EditProfileModelContract {
        /**
         * 保存的接口请求
         */
        void executeSaveRequest(EditProfileRequest request);

    }
}
