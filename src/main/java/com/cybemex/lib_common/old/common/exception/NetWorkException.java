/*
 * Checked exception for network failures that keeps only the message of a wrapped exception, or
 * else uses the network-unavailable string resource.
 */
package com.cybemex.lib_common.old.common.exception;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;

public class NetWorkException extends Exception {
    public NetWorkException(Exception exception) {
        super(exception.getMessage());
    }

    public NetWorkException() {
        super(MessageUtils.getString(R.string.network_is_unavailable));
    }
}
