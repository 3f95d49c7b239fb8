/*
 * Reports a user id, a seat position and an integer volume under the "gme_state" TYPE key.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionGMEState implements Keepable {

    public static final String TYPE = "gme_state";

    public String user_id;
    public int position;
    public int volume;
}
