/*
 * Pairs the "can_show_profile" TYPE key with one can_show flag, which is false unless set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionCanShowProfile implements Keepable {

    public static final String TYPE = "can_show_profile";

    public boolean can_show = false;
}
