/*
 * Same contract as RenderView plus attach and detach hooks that receive the Dialog the view
 * belongs to.
 */
package com.cybemex.lib_common.old.common.architecture;

import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 * 封装dialog生命周期方法至view中，避免重复调用生命周期方法
 *
 * 需要在其他view中的生命周期方法中进行调用
 */
public interface DialogRenderView<T extends RenderData> extends RenderView<T> {

    void attach(@NonNull Dialog dialog);

    void detach(@NonNull Dialog dialog);
}
