/*
 * Exception whose getMessage always returns the fixed text server error.
 */
package com.cybemex.login.exception;

public class ServerException extends Exception {

    public ServerException() {
        super();
    }

    @Override
    public String getMessage() {
        return "server error";
    }
}
