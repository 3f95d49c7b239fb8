/*
 * Holds the fields parsed from a web command's JSON. Each field starts with an empty value instead
 * of null.
 */
package com.cybemex.lib_common.old.web;

import com.cybemex.lib_share.bean.ShareDataWeb;
import com.mirezo.action.Keepable;

public class WebNativeParams implements Keepable {
    public String action = "";
    public String type = "";
    public String msg = "";
    public ShareDataWeb params = new ShareDataWeb();

    @Override
    public String toString() {
        // msg is left out of this text.
        return "WebNativeParams{" +
                "action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                '}';
    }
}
