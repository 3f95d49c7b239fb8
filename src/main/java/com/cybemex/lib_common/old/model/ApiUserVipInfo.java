/*
 * Pairs a user id with that user's VIP info object.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_datasource.UserVipInfo;
import com.mirezo.action.Keepable;

public class ApiUserVipInfo implements Keepable {
    public String user_id;
    public UserVipInfo vipInfo;
}
