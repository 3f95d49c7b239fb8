package cybemex.project.common.architecture;

import com.cybemex.lib_common.old.common.architecture.RenderData;

/**
 * 基础的 MVP view 结构
 */
public interface RenderView<T extends RenderData> {
    //渲染view
    void render(T renderData);


}
