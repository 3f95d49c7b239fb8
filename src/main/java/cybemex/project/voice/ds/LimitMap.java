/*
 * Wraps a LinkedHashMap so entries keep insertion order, and caps its growth. Once the map holds
 * more than the limit, put trims the oldest SLAP_SIZE entries and then stores the pair. Reads,
 * removals and the values view pass straight to the map, while put and removeByValue log each call
 * through PLog.
 */
package cybemex.project.voice.ds;

import com.garteria.PLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LimitMap<AnyKey, AnyValue> {

    public static final String TAG = "LimitMap";
    private static final int DEFAULT_SIZE = 300;
    private static final int SLAP_SIZE = 150;

    private final LinkedHashMap<AnyKey, AnyValue> limitMap;
    /**
     * Limit used by put; setSize changes it for later puts only and trims nothing itself.
     */
    private int size;

    public LimitMap() {
        size = DEFAULT_SIZE;
        limitMap = new LinkedHashMap<>();
    }

    public LimitMap(int size) {
        this.size = size;
        limitMap = new LinkedHashMap<>();
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The check is strictly greater, so with the default 300 the map can reach 301 entries; the
     * next put of a new key then trims to 151 and stores to reach 152. Replacing an existing key
     * keeps its original place in the order. A failed trim is logged and the put still runs.
     */
    public AnyValue put(AnyKey key, AnyValue value) {
        if (limitMap.size() > size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                PLog.e(TAG, "put exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        PLog.e(TAG, "put value, key is " + key + ", value is " + value);
        return limitMap.put(key, value);
    }

    public AnyValue get(AnyKey key) {
        return limitMap.get(key);
    }

    public AnyValue remove(AnyKey key) {
        return limitMap.remove(key);
    }

    /**
     * Scans keys in insertion order and removes only the first whose value equals the argument, so
     * later duplicates stay. If nothing matches, key stays null and remove is called with null.
     */
    public AnyValue removeByValue(AnyValue value) {
        Iterator<AnyKey> iterator = limitMap.keySet().iterator();
        AnyKey key = null;
        while (iterator.hasNext()) {
            AnyKey e = iterator.next();
            if (limitMap.get(e).equals(value)) {
                key = e;
                break;
            }
        }
        PLog.e(TAG, "remove by value, key is " + key + ", value is " + value);
        return limitMap.remove(key);
    }

    // Drops the oldest SLAP_SIZE entries.
    private void recycleSlap() {
        // Entry-set iterator removal deletes from the map itself, starting from the oldest
        // inserted entry.
        Iterator<Map.Entry<AnyKey, AnyValue>> iterator = limitMap.entrySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (i >= SLAP_SIZE) {
                PLog.e(TAG, "clear message over");
                break;
            }
            iterator.next();
            iterator.remove();
            i++;
        }
    }

    /**
     * This is the map's live view, so it reflects later puts and trims.
     */
    public Collection<AnyValue> values() {
        return limitMap.values();
    }

    public int size() {
        return limitMap.size();
    }

    public void clear() {
        limitMap.clear();
    }

}
