/*
 * Callback that receives a SystemMessageItem each time one is delivered to it.
 */
package cybemex.project.voice.view;

import com.cybemex.lib_common.old.model.SystemMessageItem;

public interface IBulletObserver {

    void onBulletMessageAdd(SystemMessageItem message);
}
