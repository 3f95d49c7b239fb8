/*
 * LiveData whose registered Filter callbacks are queried by filterValue instead of being notified
 * through setValue. observer() adds an empty LiveData observer, which keeps the intent active for
 * the owner's lifecycle, and also stores the filter. Once no observer is active, onInactive clears
 * every stored filter.
 */
package cybemex.project.common.architecture.intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.architecture.action.Filter;

/**
 * 默认实现的不按顺序的观察者
 */
public class FilterRenderIntent<T> extends RenderIntent<T> {

    private final List<Filter<T>> observers = new ArrayList<>();


    @Override
    @Deprecated
    public void setValue(T value) {
        super.setValue(value);
    }

    public boolean filterValue(T value) {
        boolean result = true;
        for (Filter<T> filter : observers) {
            // &= still runs every filter after one fails; the result is true only if all pass, and
            // true when none are stored.
            result &= filter.filter(value);
        }
        return result;
    }

    @Override
    protected void onActive() {
        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        observers.clear();
    }

    public void observer(LifecycleOwner owner,
                         Filter<T> observer
    ) {
        super.observe(owner, (t) -> {

        });
        observers.add(observer);

    }

    @Override
    @Deprecated
    public void observe(LifecycleOwner owner,
                        Observer<? super T> observer) {
        super.observe(owner, observer);
    }


    private static void testCode() {
    }
}
