package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

/**
 * One uploaded file: its storage key and its url.
 */
public class UpLoadFinishItem implements Keepable {
    public String key;
    public String url;
}
