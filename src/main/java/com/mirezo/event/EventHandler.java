package com.mirezo.event;

/**
 * Handles one event class for EventDispatcher: events are matched by getClazz() and passed to
 * onEvent on the dispatcher's thread.
 */
public interface EventHandler<T> {
    Class<T> getClazz();

    void onEvent(T event);
}
