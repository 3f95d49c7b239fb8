/*
 * Copies a logged-in user's profile from a UserBean into the shared GlobalUserState. All setters
 * run inside SafeUtils.run. If a call throws partway through, the setters that ran before it have
 * already changed the state.
 */
package com.cybemex.lib_common.patch;

import com.cybemex.lib_common.bean.CoupleBean;
import com.cybemex.lib_common.bean.TokenBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;

public class DataPatch {

    public static void inflateGlobalState(final UserBean data, final GlobalUserState state) {
        SafeUtils.run(() -> {
            state.setUserId(data.getId());
            state.setUserUid(data.getUid());
            state.setUserSex(data.getSex());
            state.setUserName(data.getName());
            state.setUserIcon(data.getImage());
            state.setTourist(data.isTour());
            state.setCountryCode(data.getCountry_code());
            state.setMoney(data.getMoney());
            state.setUserDress(data.dress);

            UserVipInfo vipInfo = data.getVipInfo();
            // VIP info, token and couple are written only when present, so a null block keeps the
            // previous value in the state.
            if (vipInfo != null) {
                state.setUserVipInfo(vipInfo);
                state.setVipLevel(vipInfo.lvl);
            }
            // The stored value is the access token string, not the whole TokenBean.
            TokenBean token = data.getToken();
            if (token != null) {
                state.setToken(token.getAccess_token());
            }
            CoupleBean couple = data.getCouple();
            if (couple != null) {
                state.setHasCouple(couple.has_couple);
            }
            UserBean.InstagramInfoDTO instagramInfo = data.getInstagramInfo();
            // Instagram differs from the blocks above: a missing block sets the flag to false
            // instead of keeping the old value.
            if (instagramInfo != null) {
                state.setInstagramInfo(instagramInfo.binded);
            } else {
                state.setInstagramInfo(false);
            }
        });

    }


}
