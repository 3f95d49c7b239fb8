package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

/**
 * The reply sent to the bridge when uploads finish.
 */
public class UpLoadFileResultParams implements Keepable {
    public int code;
    public String message;
    public ArrayList<UpLoadFinishItem> data;
}
