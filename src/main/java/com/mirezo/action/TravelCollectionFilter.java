/*
 * Predicate on one value of type T that answers with a boolean.
 */
package com.mirezo.action;

public interface TravelCollectionFilter<T> {
    boolean filter(T t);
}
