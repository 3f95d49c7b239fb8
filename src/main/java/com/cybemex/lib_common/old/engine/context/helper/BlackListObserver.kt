/*
 * Receives black-list changes: a single member added or removed, or the whole list replaced.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.BlackListMode

/**
* 黑名单列表变化观察
*/
interface BlackListObserver {
    fun onAdd(member: BlackListMode)
    fun onRemove(member: BlackListMode)
    fun onRefresh()
}
