/*
 * Supplies a value of type T on demand through get.
 */
package com.garteria.transport;

public interface onTransport<T> {
    T get();
}
