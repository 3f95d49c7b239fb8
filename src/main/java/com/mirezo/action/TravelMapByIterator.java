/*
 * Callback that receives an iterator over map entries plus a key and a value.
 */
package com.mirezo.action;

import java.util.Iterator;
import java.util.Map;

public interface TravelMapByIterator<K, V> {
    void onTravel(Iterator<Map.Entry<K, V>> iterator, K k, V v);
}
