/*
 * Carries one mutable notice string, supplied at construction.
 */
package com.cybemex.lib_common.old.common.event

class VoiceRoomNoticeEvent(var noticeStr:String) {


}
