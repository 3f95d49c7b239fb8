/*
 * Single-method contract returning room user entries; it extends Keepable, so implementers also
 * carry that marker type.
 */
package com.cybemex.lib_common.interfaces;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 提供本场游戏的其他玩家
 */
public interface GetOnLineUsers extends Keepable {

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

}
