/*
 * Callback interface that receives one value of type T and returns nothing.
 */
package com.mirezo.action;

/**
 * Action，Action就是一个动作，里面一般是需要被执行的内容
 */

public interface Action<T> {
    void func(T t);
}
