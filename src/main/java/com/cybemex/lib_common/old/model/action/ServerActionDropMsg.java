/*
 * Holds one child_type string, which is empty rather than null by default.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionDropMsg implements Keepable {

    public String child_type = "";
}
