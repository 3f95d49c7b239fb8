/*
 * Render view that is bound to and released from an androidx Fragment.
 */
package cybemex.project.common.architecture;

import com.cybemex.lib_common.old.common.architecture.RenderData;

import androidx.fragment.app.Fragment;

public interface FragmentRenderView<T extends RenderData> extends RenderView<T> {

    void attach(Fragment fragment);

    void detach(Fragment fragment);

}
