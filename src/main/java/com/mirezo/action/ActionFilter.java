/*
 * Predicate over one value of type T that answers with a boolean decision.
 */
package com.mirezo.action;

public interface ActionFilter<T> {
    boolean filter(T t);
}
