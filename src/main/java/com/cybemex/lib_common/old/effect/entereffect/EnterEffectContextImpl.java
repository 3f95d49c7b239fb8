/*
 * Keeps pending enter effects in arrival order by user id. The map holds the latest bean for each
 * uid, and the list holds uids in the order they were first added.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import java.util.HashMap;
import java.util.LinkedList;

public class EnterEffectContextImpl implements IEnterEffectContext {

    private HashMap<Integer, EnterEffectBean> effects;
    private LinkedList<Integer> orders;

    public EnterEffectContextImpl() {
        effects = new HashMap<>();
        orders = new LinkedList<>();
    }

    @Override
    public void addEffect(EnterEffectBean bean) {
        // Adding a uid that is already queued replaces its bean but keeps its earlier place.
        if (effects.put(bean.uid, bean) == null) {
            orders.add(bean.uid);
        }
    }

    @Override
    public void removeEffect(int id) {
        if (effects.remove(id) != null) {
            // The cast picks remove(Object), so it removes the value and not the element at that
            // index.
            orders.remove((Integer) id);
        }
    }

    @Override
    public EnterEffectBean next() {
        // Taking the head and then removing its map entry keeps both structures in step.
        Integer id = orders.poll();
        if (id != null) {
            return effects.remove(id);
        }
        return null;
    }
}
