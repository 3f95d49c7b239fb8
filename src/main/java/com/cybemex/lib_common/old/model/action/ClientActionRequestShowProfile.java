/*
 * Plain holder pairing the "request_show_profile" TYPE key with one integer duration, which stays
 * 0 unless set.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ClientActionRequestShowProfile implements Keepable {

    public static final String TYPE = "request_show_profile";

    public int duration;

}
