/*
 * A single no-argument cancel method that returns nothing, defined by implementers.
 */
package com.mirezo.action;

public interface Cancelable {
    void cancel();
}
