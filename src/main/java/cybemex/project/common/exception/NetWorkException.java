/*
 * Checked exception whose message is either the localized network-unavailable string or the
 * message of a wrapped exception.
 */
package cybemex.project.common.exception;

import com.R;

import cybemex.project.common.utils.MessageUtils;

public class NetWorkException extends Exception {

    public NetWorkException() {
        super(MessageUtils.getString(R.string.network_is_unavailable));
    }

    public NetWorkException(Exception e) {
        super(e.getMessage());
    }
}
