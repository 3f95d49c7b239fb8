/*
 * Extends RenderView with attach and detach calls that receive the host Activity the view is bound
 * to.
 */
package com.cybemex.lib_common.old.common.architecture;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 封装activity生命周期方法至view中，避免重复调用生命周期方法
 *
 * 需要在其他view中的生命周期方法中进行调用
 */
public interface ActivityRenderView<T extends RenderData> extends RenderView<T> {

    void attach(@NonNull Activity activity);

    void detach(@NonNull Activity activity);
}
