/*
 * Holds one integer knight, which is -1 until set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionFight implements Keepable {

   public int knight = -1;
}
