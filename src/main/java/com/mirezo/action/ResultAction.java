/*
 * Callback that receives an int size together with one value of type T.
 */
package com.mirezo.action;

public interface ResultAction<T> {
    void func(int size, T t);
}
