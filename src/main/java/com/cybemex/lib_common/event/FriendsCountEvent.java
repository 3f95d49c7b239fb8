/*
 * Carries one friend count, set through the constructor.
 */
package com.cybemex.lib_common.event;

public class FriendsCountEvent {

    public int count;

    public FriendsCountEvent(int count) {
        this.count = count;
    }
}
