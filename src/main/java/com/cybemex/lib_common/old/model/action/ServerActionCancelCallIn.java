/*
 * Identifies the call-in to cancel by seat position and user id.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/*
* 取消来电
* */
public class ServerActionCancelCallIn implements Keepable {

    public int position;
    public String user_id;
}
