package com.cybemex.lib_common.old.common.architecture;

import androidx.lifecycle.MutableLiveData;

import com.mirezo.action.Action;

/**
 *
 * 容器 可以对内部的数据进行更改操作 提供给presenter使用
 *
 */

public class RenderIntent<T> extends MutableLiveData<T> {

    public void refresh(Action<T> action) {
        T t = getValue();
        // A null current value or null action makes this a no-op.
        if ((t != null) && (action != null)) {
            action.func(t);
            // The same instance is set again so observers are notified of the in-place change.
            setValue(t);
        }
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // Hands the value to the main thread for delivery, so callers may be on any thread.
        super.postValue(value);
    }
}
