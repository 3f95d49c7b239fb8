/*
 * Contract for a context that offers a Handler, immediate or delayed execution, a string-keyed
 * reference store, and registration of ServerMessageProcess listeners.
 */
package cybemex.project.common.context

import android.os.Handler

interface IBaseContext {
    fun getHandler(): Handler

    fun exec(runnable: Runnable)

    fun exec(runnable: Runnable, delay: Long)

    fun addReference(key: String, reference: Any)

    fun getReference(key: String): Any?

    fun removeReference(key: String)

    /**
     * 被动接收Socket中发来的 ServerAction 事件
     */
    fun registerProcess(process: ServerMessageProcess)

    /**
     * Takes back a listener given to registerProcess.
     */
    fun unRegisterProcess(process: ServerMessageProcess)
}
