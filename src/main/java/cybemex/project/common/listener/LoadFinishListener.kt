/*
 * Callback that receives a loaded list, possibly null, once loading ends.
 */
package cybemex.project.common.listener

interface LoadFinishListener<T> {
    fun loadFinish(data: MutableList<out T>?)
}
