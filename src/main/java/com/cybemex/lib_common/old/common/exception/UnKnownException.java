/*
 * Checked exception whose message is always the unknown-error string resource, looked up through
 * MessageUtils at construction.
 */
package com.cybemex.lib_common.old.common.exception;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class UnKnownException extends Exception {
    public UnKnownException() {
        super(MessageUtils.getString(R.string.string_unkown_error));
    }
}
