/*
 * Reuses all DeathInfo fields unchanged and adds only the "death_info_new" TYPE key.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DeathInfo;
import com.mirezo.action.Keepable;

public class ServerActionDeathInfoNew extends DeathInfo implements Keepable {

    public static final String TYPE = "death_info_new";

}
