/*
 * Reports whether everyone is prepared, along with expiry and current time values from which
 * getDelayTime derives the remaining wait.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionAllPrepare implements Keepable {

    public boolean all_prepare = false;

    public long prepared_expire = 0;

    /*
    * 当前时间
    * */
    public long curr_time = 0;

    /**
     * Casts the difference to int and then divides by 1000, truncating toward zero. For example,
     * 15500 minus 5000 gives 10500, which becomes 10. An expiry already passed gives 0 or a
     * negative value.
     */
    public int getDelayTime() {
        return (int) (prepared_expire - curr_time) / 1000;
    }

    public static final String TYPE = "all_prepare";
}
