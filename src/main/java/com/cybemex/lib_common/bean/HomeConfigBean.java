/*
 * Holds six boolean switches, all false until set, and prints each in toString; fm_switch shares
 * its name with FMConfigBean's only field.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

public class HomeConfigBean implements Stable {

    public boolean fm_switch;
    public boolean game_list_switch;
    public boolean sort_by_country;
    public boolean hig_ludo;
    public boolean send_sms;
    public boolean tourist_switch;

    @Override
    public String toString() {
        return "HomeConfigBean{" +
                "fm_switch=" + fm_switch +
                ", game_list_switch=" + game_list_switch +
                ", sort_by_country=" + sort_by_country +
                ", hig_ludo=" + hig_ludo +
                ", send_sms=" + send_sms +
                ", tourist_switch=" + tourist_switch +
                '}';
    }
}
