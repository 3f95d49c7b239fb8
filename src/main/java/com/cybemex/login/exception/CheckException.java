/*
 * Checked exception whose message is passed straight to Exception.
 */
package com.cybemex.login.exception;

public class CheckException extends Exception {

    public CheckException(String mgs) {
        super(mgs);
    }

}
