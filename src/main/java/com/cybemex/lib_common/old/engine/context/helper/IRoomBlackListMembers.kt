/*
 * List of black-listed room entries that adds mutation, lookup by user id and BlackListObserver
 * registration. Clearing data and clearing observers are separate calls; RoomBackListMembers
 * implements it.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.BlackListMode

interface IRoomBlackListMembers : List<BlackListMode> {
    fun add(member: BlackListMode)
    fun remove(member: BlackListMode)
    fun refresh(newList: MutableList<BlackListMode>)
    fun find(userId: String): BlackListMode?
    fun addObserver(observer: BlackListObserver)
    fun removeObserver(observer: BlackListObserver)
    fun clearData()
    fun clearObserver()
    fun getList(): List<BlackListMode>
}
