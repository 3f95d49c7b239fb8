/*
 * Callback that receives one value of type T per onTravel call and returns nothing.
 */
package com.mirezo.action;

public interface TravelCollection<T> {
    void onTravel(T t);
}
