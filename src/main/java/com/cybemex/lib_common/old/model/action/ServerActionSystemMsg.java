/*
 * System message with content, an inherited duration and a type string; toast, text and dialog are
 * defined as constants.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionSystemMsg extends ServerActionContainsDuration implements Keepable {
    public static final String TOAST = "toast";
    public static final String TEXT = "text";
    public static final String DIALOG = "dialog";

    public String type;
    public String content;

}
