/*
 * Plain holder for a display update: a title, a message and a numeric duration.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionUpdateDisplay implements Keepable {
    public String title;
    public String message;
    public long duration;
}
