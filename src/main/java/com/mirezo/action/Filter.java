/*
 * Boolean check that takes no arguments, so what it tests lives in the implementer.
 */
package com.mirezo.action;

/**
 * 过滤器，对不需要的数据进行过滤，返回false代表丢弃
 */
public interface Filter {
    boolean filter();
}
