/*
 * Two flags whose defaults differ: ready starts false and again starts true.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameGameOverServer implements Keepable {
    public boolean ready = false;
    public boolean again = true;
}
