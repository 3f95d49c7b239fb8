/*
 * Wraps a single ServerGet in the room field and holds no logic.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.ServerGet;
import com.mirezo.action.Keepable;

public class AnonymnousRunAwayRoom implements Keepable {
    public ServerGet room;
}
