/*
 * Holds a show flag, a url and an icon. getDeedSumUrl returns url unchanged.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

public class RoomDeedControl implements Keepable {


    public boolean show;
    public String url;
    public String icon;

    public String getDeedSumUrl(){
        return url;
    }
}
