/*
 * Callback that receives two values of independent generic types and returns nothing.
 */
package com.mirezo.action;

public interface DoubleParamsAction<Result1, Result2> {
    void func(Result1 result1, Result2 result2 );
}
