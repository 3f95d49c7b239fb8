/*
 * Callbacks for a server context: start and end carry a type string and a JSON payload, plus error
 * reporting.
 */
package cybemex.project.common.context

import org.json.JSONObject

interface BaseServerContextLifeCycleListener {

    fun onStart(type: String, json: JSONObject)

    fun onEnd(type: String, json: JSONObject)

    fun onError(e: Exception)
}
