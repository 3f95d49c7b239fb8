package com.mirezo;

import android.content.Context;
import android.os.Build;

import com.mirezo.action.TravelCollection;
import com.mirezo.action.TravelMap;
import com.mirezo.action.TravelMapWithIndex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public class ToolKit {
    private static boolean sIsSimplified = false;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Visits a snapshot of the collection, so the action may change the collection itself. A null
     * collection or action does nothing.
     */
    public static <T> void travelCollection(Collection<T> collection, TravelCollection<T> action) {
        if (collection == null || action == null) {
            return;
        }
        for (T t : new ArrayList<>(collection)) {
            action.onTravel(t);
        }
    }

    /**
     * Visits a snapshot of the entries, so the action may change the map itself.
     */
    public static <K, V> void travelMap(Map<K, V> map, TravelMap<K, V> action) {
        if (map == null || action == null) {
            return;
        }
        for (Map.Entry<K, V> entry : new ArrayList<>(map.entrySet())) {
            action.onTravel(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Like travelMap, with the entry's position counted from 0.
     */
    public static <K, V> void travelMap(Map<K, V> map, TravelMapWithIndex<K, V> action) {
        if (map == null || action == null) {
            return;
        }
        int index = 0;
        for (Map.Entry<K, V> entry : new ArrayList<>(map.entrySet())) {
            action.onTravel(index++, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Cache key for a url or name: its MD5 in lowercase hex, so it is safe as a file name.
     */
    public static String GetHashKey(String key) {
        if (key == null) {
            key = "";
        }
        return Encryption(key.getBytes(StandardCharsets.UTF_8), "md5");
    }

    /**
     * Digest of bytes with the named algorithm ("md5", "sha-1", ...) in lowercase hex; "" when the
     * algorithm is unknown.
     */
    public static String Encryption(byte[] bytes, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm.toUpperCase(Locale.US));
            byte[] result = digest.digest(bytes);
            StringBuilder builder = new StringBuilder(result.length * 2);
            for (byte b : result) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String GetThreadInfo() {
        Thread thread = Thread.currentThread();
        return thread.getName() + "#" + thread.getId();
    }

    /**
     * Simplified Chinese is chosen for a zh locale written in Hans or used in CN/SG.
     */
    public static void setIsSimplified(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        sIsSimplified = "zh".equals(locale.getLanguage())
                && ("Hans".equals(locale.getScript())
                || "CN".equals(locale.getCountry())
                || "SG".equals(locale.getCountry()));
    }

    public static boolean isSimplified() {
        return sIsSimplified;
    }
}
