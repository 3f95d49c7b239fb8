/*
 * Mutable holder of per-room feature switches plus the room contract price and duration, each
 * starting with a fixed default.
 */
package com.cybemex.lib_common.old.engine.context.helper

class ContextRoomConfig {

    var isSupportMiniWindow = false
    var isSupportRoomContract = false
    var isSupportUpSeatPermission = 0
    var roomContractPrice = 50  // 包片价格
    var roomContractDuration = "7天" //包片时长
    var isSupportRoomBackGroundChange = false
}
