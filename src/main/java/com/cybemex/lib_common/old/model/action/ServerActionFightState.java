/*
 * Holds one can_fight flag, which is false unless set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionFightState implements Keepable {

   public boolean can_fight = false;

}
