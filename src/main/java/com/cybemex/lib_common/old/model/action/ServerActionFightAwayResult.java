/*
 * Holds knight, -1 by default, a list of DeathInfo items that is null until set, and a duration
 * defaulting to 2000.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DeathInfo;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class ServerActionFightAwayResult implements Keepable {

   public int knight = -1;

   public ArrayList<DeathInfo.DeathInfoItem> death_info;

   public long duration = 2000;
}
