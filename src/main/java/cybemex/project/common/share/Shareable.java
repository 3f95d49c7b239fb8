/*
 * Builds a T, delivered through a callback; also destroyable.
 */
package cybemex.project.common.share;

import com.mirezo.action.Destroyable;

public interface Shareable<T> extends Destroyable {

    void make(CallBack<T> callBack);
}
