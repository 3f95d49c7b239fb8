/*
 * Callbacks for one resource download pass: start, finish or error.
 */
package com.cybemex.lib_common.old.effect.manifest

interface WereWolfManifestHolderListener {
    fun onRefreshManifestHolderStart()
    fun onRefreshManifestHolderFinish()
    fun onRefreshManifestHolderError(e: Exception)
}
