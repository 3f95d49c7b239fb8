/*
 * Extends the main context with storing a user id, reading the old one, and reading and storing a
 * boolean protocol flag.
 */
package com.cybemex.login;

import com.cybemex.lib_common.context.IMainContext;

public interface ILoginContext extends IMainContext {

    void storeUserId(String userId);

    String getOldUserId();

    boolean readProtocol();

    void storeProtocol(boolean flag);

}
