/*
 * Declares the three roles of a user-info fetch. The presenter both starts a fetch from a request
 * and receives its response, the model executes the request, and the view handles the response.
 */
package com.cybemex.profile.contract;

import com.cybemex.profile.model.ProfileRequest;
import com.cybemex.profile.model.ProfileResponse;

public interface ProfileContract {
    interface ProfilePresenterContract {
        // 开始用户信息获取请求
        void dispatchUserInfoRequest(ProfileRequest request);

        // 用户信息获取结果
        void dispatchUserInfoResult(ProfileResponse response);
    }

    interface ProfileViewContract {
        /**
         * 用户信息获取结果
         */
        void handleUserInfoResult(ProfileResponse response);
    }

    interface ProfileModelContract {
        /**
         * 用户信息获取
         */
        void executeUserInfo(ProfileRequest request);
    }
}
