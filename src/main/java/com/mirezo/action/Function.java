/*
 * Maps one Input value to a Result value through a single method.
 */
package com.mirezo.action;

public interface Function<Input,Result> {
    Result func(Input input);
}
