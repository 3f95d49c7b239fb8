package com.garteria;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long a piece of code takes: a start call and an end call with the same name log the
 * elapsed milliseconds. An end without a start is ignored.
 */
public class CodeTimeRecord {
    public static final CodeTimeRecord iRecord = new CodeTimeRecord();
    private static final String TAG = "CodeTimeRecord";

    private final Map<String, Long> mStarts = new ConcurrentHashMap<>();

    public void startRecord(String name) {
        mStarts.put(name, System.currentTimeMillis());
    }

    public void endRecord(String name) {
        Long start = mStarts.remove(name);
        if (start != null) {
            PLog.i(TAG, "[" + name + "] cost " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    public void recordCodeStart(String name) {
        startRecord(name);
    }

    public void recordCodeEnd(String name) {
        endRecord(name);
    }
}
