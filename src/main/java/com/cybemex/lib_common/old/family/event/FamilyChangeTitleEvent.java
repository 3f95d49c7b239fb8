package com.cybemex.lib_common.old.family.event;

/**
 * A member's family title changed, e.g. to "deputy" or "elder".
 */
public class FamilyChangeTitleEvent {

    private final String userId;
    private final String title;

    public FamilyChangeTitleEvent(String userId, String title) {
        this.userId = userId;
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }
}
