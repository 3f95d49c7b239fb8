package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

/**
 * Upload token from /image/token, with the key the file is to be saved under.
 */
public class UpLoadTokenResult implements Keepable {
    public String token;
    public String saveKey;
}
