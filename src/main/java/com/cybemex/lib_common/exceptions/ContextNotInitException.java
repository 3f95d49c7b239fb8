/*
 * Checked exception whose message is always one fixed text held in msg.
 */
package com.cybemex.lib_common.exceptions;

public class ContextNotInitException extends Exception {
    private final String msg = "Context没有初始化";

    @Override
    public String getMessage() {
        return msg;
    }
}
