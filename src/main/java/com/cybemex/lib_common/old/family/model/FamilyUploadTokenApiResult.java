/*
 * Upload credentials: key starts as an empty string, while token starts null.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

public class FamilyUploadTokenApiResult implements Keepable {

    public String key;

    public String token;

    public FamilyUploadTokenApiResult() {
        this.key = "";
    }
}
