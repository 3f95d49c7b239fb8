/*
 * Predicate over a key and value pair that answers with a boolean.
 */
package com.mirezo.action;

public interface TravelMapFilter<K, V> {
    boolean filter(K k, V v);
}
