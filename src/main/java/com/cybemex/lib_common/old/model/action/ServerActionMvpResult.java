/*
 * Identifies the MVP result member by id, name and avatar under the mvp_result type.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionMvpResult implements Keepable {
    public static final String TYPE = "mvp_result";
    public String id;
    public String name;
    public String avatar;
}
