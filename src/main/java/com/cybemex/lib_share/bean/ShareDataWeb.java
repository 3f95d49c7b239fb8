/*
 * Holds share parameters as public string fields, all starting empty, in a serializable form. The
 * field names mix camel case and underscores as they stand, and toString prints every field except
 * group_id.
 */
package com.cybemex.lib_share.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class ShareDataWeb implements Stable, Serializable {
    public String type = "";
    public String title = "";
    public String url = "";
    public String message = "";
    public String shareType = "";
    public String share_from = "";
    public String shareIcon = "";//图标url
    public String share_resource = "";
    public String image = "";
    public String group_id = "";

    @Override
    public String toString() {
        return "ShareDataWeb{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", shareType='" + shareType + '\'' +
                ", share_from='" + share_from + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", share_resource='" + share_resource + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
