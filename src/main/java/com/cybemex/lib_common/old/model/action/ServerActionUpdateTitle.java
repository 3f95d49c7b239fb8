/*
 * Title update payload with a type, title text, a url, and a theme holding an integer version and
 * a background string.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionUpdateTitle implements Keepable {
    public String type;
    public String title;
    public String url;
    public Theme theme;

    public static class Theme implements Keepable {
        public int version;
        public String background;
    }
}
