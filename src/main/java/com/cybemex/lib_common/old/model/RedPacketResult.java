/*
 * Holds packet identifiers and display strings. special_type falls back to cover_default when
 * nothing sets it.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class RedPacketResult implements Keepable {
    public String packet_id;
    public String special_type = "cover_default";
    public String name;
    public String title;
    public String avatar;
    public String msgkey;


}
