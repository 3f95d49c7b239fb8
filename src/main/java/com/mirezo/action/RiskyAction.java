/*
 * Callback that receives a value and an Exception together in the same call.
 */
package com.mirezo.action;

/**
 * 带异常的Action
 */
public interface RiskyAction<T> {
    void func(T t, Exception exception);
}
