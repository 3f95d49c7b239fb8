/*
 * A single no-argument execute method with no result, shaped like Runnable's run.
 */
package com.mirezo.action;

public interface Executable {
    void execute();
}
