/*
 * Group lookups, room-membership check and guest conversion that UserBean implements.
 */
package com.cybemex.lib_common.bean;

public interface UserLogic extends BaseUserLogic {

    int getGid();

    String getG_ID();

    boolean isMyFm(String roomId);

    UserBean toGuest();
}
