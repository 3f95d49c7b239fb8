/*
 * Keeps a Vector of items capped near a size limit by trimming from the front. Each add first
 * checks whether the list has reached the limit. If it has, it removes the oldest entries in one
 * batch of up to SLAP_SIZE, then appends. The default limit is 300, and changeSize only moves the
 * threshold for later adds without trimming anything at once.
 */
package cybemex.project.voice.ds;

import com.garteria.PLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class LimitList<T> {
    public static final String TAG = "LimitList";
    private static final int DEFAULT_SIZE = 300;
    private static final int SLAP_SIZE = 150;

    /**
     * Threshold in entries; add trims once the list size reaches it.
     */
    private int size;
    private final Vector<T> messages;


    public LimitList() {
        size = DEFAULT_SIZE;
        messages = new Vector<>();
    }

    public LimitList(int size) {
        this.size = size;
        messages = new Vector<>();
    }

    public void changeSize(int size) {
        this.size = size;
    }

    public int size() {
        return messages.size();
    }

    /**
     * With the default limit, a 300-entry list is trimmed to 150 and the new item makes 151. If
     * the limit is below SLAP_SIZE, say 100, the trim empties the list and the add leaves one
     * entry. A failed trim is printed and the add still happens.
     */
    public boolean add(T object) {
        if (messages.size() >= size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messages.add(object);
    }


    // Drops the oldest SLAP_SIZE entries.
    private void recycleSlap() {
        // Removal goes through the iterator so the Vector is changed without a
        // ConcurrentModificationException; the log fires only when more than SLAP_SIZE entries
        // existed.
        Iterator<T> iterator = messages.iterator();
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
     * Appends without checking the limit, so the list can exceed it until the next add trims.
     */
    public void addAll(Collection<? extends T> col) {
        messages.addAll(col);
    }

    public boolean remove(T object) {
        return messages.remove(object);
    }

    public T get(int i) {
        return messages.get(i);
    }

    public void clear() {
        messages.clear();
    }

    /**
     * Returns the backing Vector itself, so adds made through it skip the limit.
     */
    public List<T> getRealMessages() {
        return messages;
    }
}
