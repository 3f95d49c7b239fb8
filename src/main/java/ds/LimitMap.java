/*
 * Insertion-ordered map that drops its 150 oldest entries in one batch when a put finds more than
 * size entries already stored. The check is strictly greater-than, so with the default of 300 the
 * map can reach 301 entries. The put that would make 302 first removes 150 and leaves 152. Each
 * put and each removeByValue also logs through PLog.
 */
package ds;

import com.garteria.PLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LimitMap<AnyKey, AnyValue> {

    public static final String TAG = "LimitMap";

    private int size = DEFAULT_SIZE;
    private static final int DEFAULT_SIZE = 300;

    private static final int SLAP_SIZE = 150;


    private final LinkedHashMap<AnyKey, AnyValue> limitMap = new LinkedHashMap<>();

    public LimitMap(){
        this.size = DEFAULT_SIZE;
    }

    public LimitMap(int size){
        this.size = size;
    }

    public void setSize(int size){
        this.size = size;
    }

    /**
     * Eviction runs before the put even when the key already exists, and a replaced key keeps its
     * original insertion position.
     */
    public AnyValue put(AnyKey key, AnyValue value){
        if(limitMap.size() > size){
            try{
                recycleSlap();
            }catch (Exception e){
                PLog.e(TAG, "put exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        PLog.e(TAG, "put value, key is " + key + ", value is " + value);

        return limitMap.put(key, value);
    }

    public AnyValue get(AnyKey key){
        return limitMap.get(key);
    }

    public AnyValue remove(AnyKey key){
        return limitMap.remove(key);
    }

    /**
     * Only the first key, in insertion order, whose value equals the argument is removed. With no
     * match, anyKey stays null and remove(null) is called.
     */
    public AnyValue removeByValue(AnyValue value){
        AnyKey anyKey = null;
        for(AnyKey key : limitMap.keySet()){
            AnyValue storedValue = limitMap.get(key);
            if(storedValue.equals(value)){
                anyKey = key;
                break;
            }
        }
        PLog.e(TAG, "remove by value, key is " + anyKey + ", value is " + value);
        return limitMap.remove(anyKey);
    }

    private void recycleSlap(){
        int counter = 0;
        Iterator<Map.Entry<AnyKey, AnyValue>> iterator = limitMap.entrySet().iterator();
        while(iterator.hasNext()){
            if(counter >= SLAP_SIZE){
                PLog.e(TAG, "clear message over");
                break;
            }
            iterator.next();
            iterator.remove();
            counter++;
        }
    }

    /**
     * This is a live view, so removing through it removes entries from the map.
     */
    public Collection<AnyValue> values(){
        return limitMap.values();
    }

    public int size(){
        return limitMap.size();
    }

    public void clear(){
        this.limitMap.clear();
    }
}
