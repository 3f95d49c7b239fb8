/*
 * Holds a list of right-side components, each carrying an icon, an app_goto string and a type.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class JSActionTitleActions implements Keepable {

    public List<TitleActionItem> rightComponents;


    public static class TitleActionItem implements Keepable {

        public String icon;
        public String app_goto;
        public String type;
    }
}
