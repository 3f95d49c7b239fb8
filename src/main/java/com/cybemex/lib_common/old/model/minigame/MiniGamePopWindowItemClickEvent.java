/*
 * Event holding a chosen mini game item and a target user id in final fields, set once by the
 * constructor and read through getters.
 */
package com.cybemex.lib_common.old.model.minigame;

import com.mirezo.action.Keepable;

public class MiniGamePopWindowItemClickEvent implements Keepable {

    private final MiniGameItem mMiniGameItem ;
    private final String targetUserId;

    public MiniGamePopWindowItemClickEvent(MiniGameItem miniGameItem, String targetUserId) {
        this.mMiniGameItem =  miniGameItem;
        this.targetUserId = targetUserId;
    }

    public MiniGameItem getMiniGameItem() {
        return mMiniGameItem;
    }

    public String getTargetUserId() {
        return targetUserId;
    }
}
