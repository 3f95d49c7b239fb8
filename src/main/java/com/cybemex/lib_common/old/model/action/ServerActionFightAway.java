/*
 * Adds a long duration to the fields inherited from DataWithAlives.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DataWithAlives;
import com.mirezo.action.Keepable;

public class ServerActionFightAway extends DataWithAlives implements Keepable {

    public long duration;

}
