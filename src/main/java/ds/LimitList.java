/*
 * Bounded list backed by a Vector: when an add finds the list at or above its limit, the oldest
 * slap_size entries are dropped in one batch before the new item is appended. For example, with
 * the defaults of 300 and 150, the 301st add removes the first 150 items and leaves 151.
 */
package ds;

import com.garteria.PLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class LimitList<T> {

    public static final String TAG = "LimitList";

    private int size = DEFAULT_SIZE;
    private static final int DEFAULT_SIZE = 300;

    private static final int SLAP_SIZE = 150;
    private int slap_size = SLAP_SIZE;

    private final Vector<T> messages = new Vector<>();

    public LimitList(){

    }

    public LimitList(int size){
        this.size = size;
    }

    public LimitList(int size, int slap_size){
        this.size = size;
        this.slap_size = slap_size;
    }

    /**
     * Shrinking the limit trims nothing now, and the next add does only one batch removal, which
     * can leave the list above the new limit.
     */
    public void changeSize(int newSize){
        size = newSize;
    }

    public int size(){
        return messages.size();
    }

    public boolean add(T t){
        if(messages.size() >= size){ // 判断是否超过上限
            try{
                recycleSlap();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return messages.add(t);
    }

    private void recycleSlap(){
        int counter = 0;
        Iterator<T> iterator = messages.iterator();
        while(iterator.hasNext()){
            if(counter >= slap_size){
                PLog.e(TAG, "clear message over");
                break;
            }
            iterator.next();
            iterator.remove();
            counter++;
        }
    }


    /**
     * This skips the limit check, so a bulk addition can take the list past size.
     */
    public void addAll(Collection<? extends T> messages){
        this.messages.addAll(messages);
    }

    public boolean remove(T t){
        return messages.remove(t);
    }

    public T get(int index){
        return messages.get(index);
    }

    public void clear(){
        messages.clear();
    }

    /**
     * This returns the backing Vector itself, so changes made through it skip the limit.
     */
    public List<T> getRealMessages(){
        return messages;
    }

}
