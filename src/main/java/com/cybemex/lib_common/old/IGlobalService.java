/*
 * Lets callers send a typed message over the global socket.
 */
package com.cybemex.lib_common.old;

public interface IGlobalService {
    void sendMessage(String type, String message);
}
