/*
 * A FIFO queue over an ArrayList in which every operation takes the same lock: push appends at the
 * tail and pop removes from the head.
 */
package cybemex.project.common.utils;

import java.util.ArrayList;

/**
 * 线程安全的消息缓存队列
 */

public class MessageCache<T> {

    private final Object cacheLock = new Object();

    private final ArrayList<T> cache = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException when empty; isEmpty and pop take the lock separately, so
     * another thread can drain the queue between a check and a pop.
     */
    public T pop() {
        T ret = null;
        synchronized (cacheLock) {
            ret = cache.remove(0);
        }
        return ret;
    }

    public void push(T item) {
        synchronized (cacheLock) {
            cache.add(item);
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
