/*
 * First-in first-out queue on an ArrayList: enQueue appends, and poll removes and returns the
 * head, or returns null when empty.
 */
package ds;

import java.util.ArrayList;
import java.util.List;

public class Queue<AnyType> {
    private final List<AnyType> contents = new ArrayList<>();

    public boolean enQueue(AnyType t){
        return contents.add(t);
    }

    public AnyType poll(){
        if(contents.size() > 0){
            AnyType a = contents.get(0);
            // Removal by value deletes the first equal element, which is index 0 itself.
            contents.remove(a);
            return a;
        }
        return null;
    }

    public int size(){
        return contents.size();
    }

    public void clear(){
        contents.clear();
    }
}
