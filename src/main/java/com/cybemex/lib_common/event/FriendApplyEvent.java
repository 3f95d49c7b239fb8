/*
 * Carries the id of a friend-request user and whether the request was agreed to.
 */
package com.cybemex.lib_common.event;

public class FriendApplyEvent {

    public String userId;
    public boolean isAgree;

    public FriendApplyEvent(String userId, boolean isAgree) {
        this.userId = userId;
        this.isAgree = isAgree;
    }
}
