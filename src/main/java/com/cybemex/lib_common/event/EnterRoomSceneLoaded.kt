package com.cybemex.lib_common.event

/**
 * 进入房间场景加载完毕
 */
class EnterRoomSceneLoaded
