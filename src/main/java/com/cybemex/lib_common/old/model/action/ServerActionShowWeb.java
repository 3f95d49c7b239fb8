/*
 * Asks the client to open a web page by type and url. The popup position defaults to the middle,
 * and popup data is optional.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionShowWeb implements Keepable {
    public String type;// .h5/.capigu/.app
    public String url;
    public boolean directGoto;// default = false

    public int position = 1;// 弹窗位置 0:底部, 1:中间
    /**
     * Null when the payload carries no popup data.
     */
    public PopData pop_data;

    public class PopData implements Keepable {
        public int popup_level;
        public int needCallback;// 0/1;
        public String event_id;
        public String tag;
        public String callback_url;
    }
}
