package com.cybemex.lib_common.old.common.architecture;

/**
 *
 * 绑定View和View数据
 *
 */
public interface RenderView<T extends RenderData> {
    /**
     *
     * 绑定View和View的数据
     */
    void render(T data);
}
