/*
 * A "system_msg" action with content and title, a show_type that defaults to "toast", and a
 * duration starting at 0.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class GlobalServerActionSystemMsg implements Keepable {

    public static final String TYPE = "system_msg";

    public String content = "";

    public String show_type = "toast";

    public String title = "";

    public int duration = 0;

}
