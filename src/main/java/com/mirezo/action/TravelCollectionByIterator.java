/*
 * Callback that receives an Iterator together with a value of type T in one call.
 */
package com.mirezo.action;

import java.util.Iterator;

public interface TravelCollectionByIterator<T> {
    void onTravel(Iterator<T> iterator, T t);
}
