/*
 * RenderView that also gets attach and detach calls carrying the androidx Fragment it belongs to.
 */
package com.cybemex.lib_common.old.common.architecture;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentRenderView <T extends RenderData> extends RenderView<T> {

    void attach(@NonNull Fragment fragment);

    void detach(@NonNull Fragment fragment);
}
