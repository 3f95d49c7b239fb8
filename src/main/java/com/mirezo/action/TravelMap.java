/*
 * Callback that receives one key and one value per call and returns nothing.
 */
package com.mirezo.action;

public interface TravelMap<K, V> {
    void onTravel(K k, V v);
}
