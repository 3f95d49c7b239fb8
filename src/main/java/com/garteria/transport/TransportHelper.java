/*
 * Passes objects between callers in one process through a static map keyed by id. putTransportable
 * stores a value, hasTransportable checks for it, and getTransport removes and returns it, so each
 * value can be taken once. Put and get log every entry along with the process id.
 */
package com.garteria.transport;

import com.garteria.PLog;

import java.util.HashMap;
import java.util.Map;

public final class TransportHelper {
    private static Map<String, Object> mMap = new HashMap<>();

    public static <T> void putTransportable(String id, T value) {
        mMap.put(id, value);
        for (String key : mMap.keySet()) {
            PLog.d("MTransportHelper Put", key + "=" + mMap.get(key));
        }
        PLog.d("MTransportHelper Put", "processID:" + android.os.Process.myPid());
    }

    public static boolean hasTransportable(String id) {
        return mMap.containsKey(id);
    }

    public static <T> T getTransport(String id) {
        for (final String key : mMap.keySet()) {
            PLog.d("MTransportHelper Get", key + "=" + mMap.get(key));
        }
        PLog.d("MTransportHelper Get", "processID:" + android.os.Process.myPid());
        try {
            // After removal, a second get for the same id returns null. The unchecked cast does no
            // type check here, so a type mismatch surfaces at the caller.
            final T value = (T) mMap.remove(id);
            PLog.d("MTransportHelper getTransport", id + "=" + value);
            return value;
        } catch (Exception ex) {
            PLog.e("ERROR", ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }
}
