package cybemex.project.common.architecture;

import android.app.Dialog;

/**
 * Render view bound to a Dialog, with paired attach and detach.
 */
public interface DialogRenderView<T extends RenderData> extends RenderView<T> {

    void attach(Dialog dialog);

    void detach(Dialog dialog);

}
