/*
 * Animation driven through start, stop and release calls.
 */
package com.cybemex.lib_common.old.effect;

public interface IFasterAnim {
    /**
     * 动画开始
     */
    void start();

    /**
     * 动画停止
     */
    void stop();

    void release();
}
