package cybemex.project.common.architecture;

import com.cybemex.lib_common.old.common.architecture.RenderData;

import android.app.Activity;
import android.content.Intent;

/**
 * Render view bound to an Activity. Attach and detach come in pairs, and activity results are
 * forwarded here.
 */
public interface ActivityRenderView<T extends RenderData> extends RenderView<T> {

    /**
     * 绑定activity
     *
     * @param activity
     */
    void attach(Activity activity);

    /**
     * 解绑Activity
     *
     * @param activity
     */
    void detach(Activity activity);

    /**
     * 透传数据等
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
