/*
 * Callback that receives an int index, a key and a value in each call.
 */
package com.mirezo.action;

public interface TravelMapWithIndex<K, V> {
    void onTravel(int index,K k, V v);
}
