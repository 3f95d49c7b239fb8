/*
 * Turns named app events into ReportRobot calls that carry string-valued property maps. Most
 * public methods pass a fixed event name and their arguments as key-value pairs to send, which
 * drops null values and stringifies the rest. The room events share their common properties
 * through roomInfo. fromRnReport takes properties already in JSON form instead, and videoTeaching
 * uses its action argument as the event name itself.
 */
package com.cybemex.lib_common

import org.json.JSONObject

/**
 * Analytics events of the app. Each event goes to ReportRobot with its properties as a string map.
 */
object ReportUtils {

    /**
     * Hands the application object to ReportRobot.robot.init; none of the other methods here call
     * it themselves.
     */
    fun sharedInstance() {
        ReportRobot.robot.init(MainApplication.get())
    }

    fun report(event: String) {
        send(event)
    }

    fun startApp() {
        send("start_app")
    }

    fun reportLogin(loginType: Int) {
        // loginType is sent as its decimal text, for example 2 becomes "2".
        send("login", "login_type" to loginType)
    }

    fun reportRegisterView() {
        send("register_view")
    }

    fun reportRegisterTap() {
        send("register_tap")
    }

    fun fromRnReport(event: String, properties: JSONObject) {
        val map = HashMap<String, String>()
        // Every JSON key is kept and each value is stored as its toString, so a JSON null becomes
        // the text "null" through JSONObject.NULL. Unlike send, no key is dropped here.
        properties.keys().forEach { key -> map[key] = properties.opt(key)?.toString() ?: "" }
        ReportRobot.robot.report(event, map)
    }

    fun friendRequestSend(source: String?, roomId: String?, roomType: String?, userId: String?) {
        send("friend_request_send", "source" to source, "room_id" to roomId, "room_type" to roomType, "user_id" to userId)
    }

    fun friendRequestDealWith(userId: String?, result: String?) {
        send("friend_request_deal_with", "user_id" to userId, "result" to result)
    }

    fun createRoomWerewolf(roomId: String?, roomType: String?, childType: String?, isEncrypt: Boolean) {
        // The Boolean is sent as "true" or "false", and any room field that is null is left out of
        // the map.
        send("create_room", "room_id" to roomId, "room_type" to roomType, "child_type" to childType, "is_encrypt" to isEncrypt)
    }

    fun enterChatRoom(roomId: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int) {
        // The spread operator unpacks the six roomInfo pairs into the vararg list of send.
        send("enter_chat_room", *roomInfo(roomId, roomType, roomTopic, isEncrypt, ownerId, seatCount))
    }

    fun leaveChatRoom(roomId: String?, leaveType: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int, position: String?, extra: String?) {
        // The event's own pairs and the roomInfo pairs fill one map; their keys are distinct, so
        // none overwrites another.
        send("leave_chat_room", "leave_type" to leaveType, "position" to position, "extra" to extra,
                *roomInfo(roomId, roomType, roomTopic, isEncrypt, ownerId, seatCount))
    }

    fun chatRoomTakeSeat(roomId: String?, seatType: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int, position: String?, extra: String?) {
        send("chat_room_take_seat", "seat_type" to seatType, "position" to position, "extra" to extra,
                *roomInfo(roomId, roomType, roomTopic, isEncrypt, ownerId, seatCount))
    }

    fun chatRoomLeaveSeat(roomId: String?, seatType: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int, position: String?, extra: String?) {
        send("chat_room_leave_seat", "seat_type" to seatType, "position" to position, "extra" to extra,
                *roomInfo(roomId, roomType, roomTopic, isEncrypt, ownerId, seatCount))
    }

    fun sendMessageDisabled(roomId: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int, extra: String?) {
        send("send_message_disabled", "extra" to extra, *roomInfo(roomId, roomType, roomTopic, isEncrypt, ownerId, seatCount))
    }

    fun roomOwnerHandOver(roomId: String?, userId: String?, position: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, seatCount: Int) {
        // roomInfo gets null as owner, so this event carries no owner_id key; the user goes under
        // user_id.
        send("room_owner_hand_over", "user_id" to userId, "position" to position,
                *roomInfo(roomId, roomType, roomTopic, isEncrypt, null, seatCount))
    }

    fun applyForDeed(roomId: String?, roomType: String?, source: String?) {
        send("apply_for_deed", "room_id" to roomId, "room_type" to roomType, "source" to source)
    }

    fun transferDeed(roomId: String?, roomType: String?, source: String?, userId: String?) {
        send("transfer_deed", "room_id" to roomId, "room_type" to roomType, "source" to source, "user_id" to userId)
    }

    fun billboardSend(roomId: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, seatCount: Int) {
        // This event carries no owner_id either, since roomInfo gets null for it.
        send("billboard_send", *roomInfo(roomId, roomType, roomTopic, isEncrypt, null, seatCount))
    }

    fun giftSend(giftType: String?, tab: String?, source: String?, buyType: String?, currency: String?, roomId: String?, roomType: String?, toUserId: String?) {
        send("gift_send", "gift_type" to giftType, "tab" to tab, "source" to source, "buy_type" to buyType,
                "currency" to currency, "room_id" to roomId, "room_type" to roomType, "to_user_id" to toUserId)
    }

    fun rechargeFail(productId: String?, type: String?, itemId: String?, reason: String?, isTourist: Boolean) {
        send("recharge_fail", "product_id" to productId, "type" to type, "item_id" to itemId, "reason" to reason, "is_tourist" to isTourist)
    }

    fun videoTeaching(action: String, roomType: String?) {
        // action is used as the event name, not as a property, so each distinct caller value is
        // reported as its own event.
        send(action, "room_type" to roomType)
    }

    fun videoTeachingSkip(roomType: String?, seconds: Int) {
        // seconds is sent as text, for example 15 becomes "15".
        send("intro_teach_skip", "room_type" to roomType, "seconds" to seconds)
    }

    fun reportEnterPartyRoom(enterType: String?, userCount: Int) {
        send("enter_party_room", "enter_type" to enterType, "user_count" to userCount)
    }

    fun reportEnterKTVRoom(enterType: String?, hasSong: Boolean, userCount: Int) {
        send("enter_ktv_room", "enter_type" to enterType, "has_song" to hasSong, "user_count" to userCount)
    }

    fun reportPartyRoomAction(action: String) {
        send("party_room_action", "action" to action)
    }

    fun reportPartyRoomExitAction(action: String) {
        send("party_room_exit_action", "action" to action)
    }

    fun reportPartyRoomProfileAction(action: String) {
        send("party_room_profile_action", "action" to action)
    }

    fun reportSendMsgKTV() {
        send("send_msg_ktv")
    }

    fun reportMusicSetting(action: String) {
        send("music_setting", "action" to action)
    }

    fun reportRemoveSong(isMaster: Boolean) {
        send("remove_song", "is_master" to isMaster)
    }

    fun reportMVRecordAction(action: String) {
        send("mv_record_action", "action" to action)
    }

    fun reportMVPreviewAction(action: String) {
        send("mv_preview_action", "action" to action)
    }

    fun reportMVShareAction(action: String) {
        send("mv_share_action", "action" to action)
    }

    /**
     * Returns the six shared room properties as an array so that callers can spread them into
     * send. The is_encrypt and seat_count values are turned into text later, by send.
     */
    private fun roomInfo(roomId: String?, roomType: String?, roomTopic: String?, isEncrypt: Boolean, ownerId: String?, seatCount: Int): Array<Pair<String, Any?>> =
            arrayOf("room_id" to roomId, "room_type" to roomType, "room_topic" to roomTopic,
                    "is_encrypt" to isEncrypt, "owner_id" to ownerId, "seat_count" to seatCount)

    private fun send(event: String, vararg properties: Pair<String, Any?>) {
        val map = HashMap<String, String>()
        // Null values are skipped rather than sent as "null". For example, friendRequestSend with
        // source null and userId "42" yields a map holding user_id "42" and no source key. A
        // HashMap keeps no order among the properties.
        properties.forEach { (key, value) -> if (value != null) map[key] = value.toString() }
        ReportRobot.robot.report(event, map)
    }
}
