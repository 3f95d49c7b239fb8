/*
 * Render view that is bound to and released from a Dialog.
 */
package cybemex.project.common.architecture;

import com.cybemex.lib_common.old.common.architecture.RenderData;

import android.app.Dialog;

public interface DialogRenderView<T extends RenderData> extends RenderView<T> {

    void attach(Dialog dialog);

    void detach(Dialog dialog);

}
