/*
 * Bundles a user's icon, name, VIP info and avatar box with a lottery name and icon, all set
 * through one constructor.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_datasource.UserVipInfo;
import com.mirezo.action.Keepable;

public class LotteryResult implements Keepable {

    public String userIcon;
    public String userName;
    public String lotteryName;
    public String lotteryIcon;
    public UserVipInfo vipInfo;
    public UserInfoResult.AvatarBox avatar_box;

    /**
     * Parameter order differs from field order: vipInfo and avatar_box come before lotteryName and
     * lotteryIcon, so callers must pass the arguments in that order.
     */
    public LotteryResult(String userIcon, String userName, UserVipInfo vipInfo, UserInfoResult.AvatarBox avatar_box, String lotteryName, String lotteryIcon) {
        this.userIcon = userIcon;
        this.userName = userName;
        this.vipInfo = vipInfo;
        this.avatar_box = avatar_box;
        this.lotteryName = lotteryName;
        this.lotteryIcon = lotteryIcon;
    }
}
