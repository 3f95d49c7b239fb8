/*
 * Conversation kind codes: P2P is 1 and P2G is 2.
 */
package com.cybemex.lib_common.chat.constant;

import com.mirezo.action.Keepable;

public class ConversationType implements Keepable {

    public static final int P2P = 1;
    public static final int P2G = 2;
}
