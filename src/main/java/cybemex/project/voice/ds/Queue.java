/*
 * Simple first-in, first-out queue over an ArrayList: enQueue appends at the end and poll takes
 * from the front.
 */
package cybemex.project.voice.ds;

import java.util.ArrayList;
import java.util.List;

public class Queue<AnyType> {

    private final List<AnyType> contents;

    public Queue() {
        this.contents = new ArrayList<>();
    }

    public boolean enQueue(AnyType object) {
        return this.contents.add(object);
    }

    /**
     * Returns null when empty. remove(object) drops the first equal element, which is the one at
     * index 0, and shifts the rest down by one.
     */
    public AnyType poll() {
        if (this.contents.size() > 0) {
            AnyType object = this.contents.get(0);
            this.contents.remove(object);
            return object;
        }
        return null;
    }

    public int size() {
        return this.contents.size();
    }

    public void clear() {
        this.contents.clear();
    }

}
