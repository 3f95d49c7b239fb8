/*
 * Describes a call-in by seat position and the calling user's id, name and avatar.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/*
* 来电
* */
public class ServerActionCallIn implements Keepable {

    public int position;
    public String user_id;
    public String name;
    public String avatar;
}
