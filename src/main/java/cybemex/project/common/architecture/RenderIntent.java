package cybemex.project.common.architecture;

import androidx.lifecycle.MutableLiveData;

import com.mirezo.action.Action;

/**
 * 用于事件传递，属于Render类型
 */
public class RenderIntent<T> extends MutableLiveData<T> {

    /**
     * 用于刷新某个数据，会调用SetValue传递
     *
     * @param action
     */
    public void refresh(Action<T> action) {
        // The current value is changed in place and the same instance is emitted again. Nothing
        // happens if the value or the action is null.
        T value = getValue();
        if (value != null && action != null) {
            action.func(value);
            setValue(value);
        }
    }

    /**
     * 设置数据
     *
     * @param value
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    /**
     * 设置数据（交给主线程传递）
     *
     * @param value
     */
    @Override
    public void postValue(T value) {
        // Hands the value to the main thread for delivery, so callers may be on any thread.
        super.postValue(value);
    }
}
