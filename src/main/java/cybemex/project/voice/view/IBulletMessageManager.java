/*
 * Declares adding and removing IBulletObserver instances and a notify entry point for
 * SystemMessageItem messages.
 */
package cybemex.project.voice.view;

import com.cybemex.lib_common.old.model.SystemMessageItem;

public interface IBulletMessageManager {

    void addBulletObserver(IBulletObserver observer);

    void notify(SystemMessageItem message);

    void removeBulletObserver(IBulletObserver observer);
}
