/*
 * Holds the outcome of an input check as a validity flag and an error message. The message stays
 * null when the one-argument constructor is used.
 */
package com.cybemex.login.exception;

public class CheckResult {

    private boolean valid;
    private String error;

    public CheckResult(boolean valid) {
        this.valid = valid;
    }

    public CheckResult(boolean valid, String error) {
        this.valid = valid;
        this.error = error;
    }

    public boolean valid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String error() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
