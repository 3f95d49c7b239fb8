/*
 * Holds a single message string, null until assigned.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameTip implements Keepable {
    public String msg;
}
