/*
 * Callback that receives two values, of types T and K, returning nothing.
 */
package com.mirezo.action;

public interface Action2<T,K> {
    void func(T t,K k);
}
