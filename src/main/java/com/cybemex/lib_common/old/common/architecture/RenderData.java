package com.cybemex.lib_common.old.common.architecture;

/**
 *
 * 渲染View所需的数据
 *
 */
public interface RenderData {
}
