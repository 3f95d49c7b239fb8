/*
 * Callback that takes a key and a value and returns a boolean to its caller.
 */
package com.mirezo.action;

public interface TravelMapWithResult<K, V> {
    boolean onTravel(K k, V v);
}
