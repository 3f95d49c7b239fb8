/*
 * Base implementation of IBaseContext that runs posted work through one SafeHandler and keeps a
 * string-keyed object map. registerProcess and unRegisterProcess stay abstract for subclasses, and
 * destroy releases the handler and empties the map.
 */
package cybemex.project.common.context

import android.os.Handler
import com.mirezo.action.Destroyable
import cybemex.project.common.utils.SafeHandler

abstract class BaseContext : Destroyable, IBaseContext {

    private var mSafeHandler = SafeHandler()
    private var mReferenceManager = HashMap<String, Any>()

    /**
     * Immediate execution is a delayed post with a delay of 0.
     */
    override fun exec(runnable: Runnable) {
        exec(runnable, 0)
    }

    override fun exec(runnable: Runnable, delay: Long) {
        mSafeHandler.postDelaySafely(runnable, delay)
    }

    override fun getHandler(): Handler {
        return mSafeHandler
    }

    /**
     * A second put with the same key replaces the earlier reference.
     */
    override fun addReference(key: String, reference: Any) {
        mReferenceManager.put(key, reference)
    }

    override fun getReference(key: String): Any? {
        return mReferenceManager[key]
    }

    override fun removeReference(key: String) {
        mReferenceManager.remove(key)
    }

    override fun destroy() {
        mSafeHandler.release()
        mReferenceManager.clear()
    }

}
