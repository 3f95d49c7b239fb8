/*
 * Keeps an insertion-ordered map as two parallel lists, keys and values, whose indexes stay
 * matched, and reports every change by position to registered Observer instances so a list adapter
 * can mirror it. put appends and, once the list has grown past the size limit, first drops the
 * oldest block of entries; get, update and remove look a key up with a linear indexOf. release
 * empties both lists and also drops all observers, while clear keeps them and notifies them.
 */
package com.cybemex.lib_common.old.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class ObservableAdapterMap<AnyKey, AnyValue> {

    public static final String TAG = "ObservableAdapterMap";

    /**
     * Upper bound before trimming; put trims only when the value list already holds more than this
     * many entries.
     */
    private int size = 300;
    private static final int SLAP_SIZE = 100;
    private static final int DEFAULT_SIZE = 300;

    private List<AnyValue> valueList = new ArrayList<>();
    private List<AnyKey> keyList = new ArrayList<>();

    public ObservableAdapterMap(int size) {
        this.size = size;
    }

    public ObservableAdapterMap() {
        this.size = DEFAULT_SIZE;
    }

    public void put(AnyKey key, AnyValue value) {
        // With the default 300, trimming starts when a put finds 301 entries: the first 100 go,
        // leaving 201, and the new entry makes 202.
        if (valueList.size() > size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        keyList.add(key);
        valueList.add(value);
        for (Observer<AnyValue> bean : observers) {
            // The new item is always last, so its position is the list size after the add, minus
            // one.
            bean.onMessageAdded(valueList.size() - 1, value);
        }
    }

    public AnyValue get(AnyKey key) {
        // put does not check keys for duplicates, so indexOf here finds the earliest entry with an
        // equal key.
        int index = keyList.indexOf(key);
        AnyValue value = null;
        if (index >= 0) {
            value = valueList.get(index);
        }
        return value;
    }

    public void update(AnyKey key, AnyValue value) {
        int index = keyList.indexOf(key);
        if (index >= 0) {
            valueList.set(index, value);
            for (Observer<AnyValue> bean : observers) {
                bean.onMessageUpdated(index, value);
            }
        }
    }

    public void remove(AnyKey key) {
        int index = keyList.indexOf(key);
        if (index >= 0) {
            keyList.remove(index);
            AnyValue val = valueList.remove(index);
            for (Observer<AnyValue> bean : observers) {
                bean.onMessageRemoved(index, val);
            }
        }
    }

    private void recycleSlap() {
        keyList.subList(0, SLAP_SIZE).clear();
        valueList.subList(0, SLAP_SIZE).clear();
        for (Observer<AnyValue> bean : observers) {
            bean.onMessageRemovedRange(0, SLAP_SIZE);
        }
    }

    public AnyValue getIndex(int index) {
        return valueList.get(index);
    }

    public int size() {
        return keyList.size();
    }

    public void clear() {
        keyList.clear();
        valueList.clear();
        for (Observer<AnyValue> bean : observers) {
            bean.onMessageClear();
        }
    }

    public void release() {
        keyList.clear();
        valueList.clear();
        observers.clear();
    }

    public interface Observer<AnyValue> {
        void onMessageAdded(int position, AnyValue t);

        void onMessageRemoved(int position, AnyValue t);

        void onMessageUpdated(int position, AnyValue t);

        void onMessageClear();

        void onMessageRemovedRange(int position, int count);

    }

    private final List<Observer<AnyValue>> observers = new ArrayList<>();

    public void register(Observer<AnyValue> bean) {
        this.observers.add(bean);
    }

    public void unregister(Observer<AnyValue> bean) {
        this.observers.remove(bean);
    }


}
