/*
 * Holds items in arrival order behind one lock: push appends at the end and pop takes from the
 * front, so items come out first in, first out.
 */
package com.cybemex.lib_common.old.utils;

import java.util.ArrayList;

public class MessageCache<T> {

    private final Object cacheLock = new Object();
    private final ArrayList<T> cache = new ArrayList<T>();

    public T pop() {
        synchronized (cacheLock) {
            // On an empty cache this throws IndexOutOfBoundsException instead of returning null.
            return cache.remove(0);
        }
    }

    public void push(T message) {
        synchronized (cacheLock) {
            cache.add(message);
        }
    }

    public boolean isEmpty() {
        synchronized (cacheLock) {
            return cache.isEmpty();
        }
    }

    public void clear() {
        synchronized (cacheLock) {
            cache.clear();
        }
    }

    public int size() {
        synchronized (cacheLock) {
            return cache.size();
        }
    }
}
