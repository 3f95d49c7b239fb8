/*
 * Copies fields between room, message and music model types so that room-entry data, server events
 * and song preparation data can be passed to other layers. Each method builds a new target object
 * and assigns fields one by one. The four message converters differ only in the event class they
 * read and the final boolean flag, which is true for server messages and false for responses.
 */
package cybemex.project.voice.utils;

import android.text.TextUtils;

import com.garteria.FileToolKit;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerMessageEventOver;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.ServerResponseEventOver;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;

public final class TransferClassHelper {

    /**
     * Level is stored as text through String.valueOf, while uid and id go to separate fields; a
     * null item throws.
     */
    public static RoomMember.RoomMemberData EnterRoomUser2GameMemberData(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
        RoomMember.RoomMemberData roomMemberData = new RoomMember.RoomMemberData();
        roomMemberData.uid = enterRoomUserItem.uid;
        roomMemberData.userId = enterRoomUserItem.id;
        roomMemberData.userName = enterRoomUserItem.name;
        roomMemberData.userSex = enterRoomUserItem.sex;
        roomMemberData.position = enterRoomUserItem.position;
        roomMemberData.userLevel = String.valueOf(enterRoomUserItem.level);
        roomMemberData.userImage = enterRoomUserItem.avatar;
        return roomMemberData;
    }

    public static PersonalData EnterRoomItem2PersonalData(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
        PersonalData mPersonalData = new PersonalData();
        mPersonalData.setUserId(enterRoomUserItem.id);
        mPersonalData.setUserName(enterRoomUserItem.name);
        mPersonalData.setOut(enterRoomUserItem.isOut);
        mPersonalData.setUserSex(enterRoomUserItem.sex);
        mPersonalData.setSelfPosition(enterRoomUserItem.position);
        mPersonalData.setOffline(enterRoomUserItem.is_disconnected);
        mPersonalData.setPrepared(enterRoomUserItem.prepared);
        mPersonalData.setSpeaking(enterRoomUserItem.speaking);
        mPersonalData.setImageUrl(enterRoomUserItem.avatar);
        mPersonalData.setCanSpeak(enterRoomUserItem.canSpeak);
        // The server state string sets two flags: "limit" sets ban-mic and "free" sets free-style.
        // Any other value, including null, leaves both flags false.
        mPersonalData.setBanMic(TextUtils.equals("limit", enterRoomUserItem.state));
        mPersonalData.setFreeStyle(TextUtils.equals("free", enterRoomUserItem.state));
        mPersonalData.setUid(enterRoomUserItem.uid);
        return mPersonalData;
    }

    public static VoiceMessageBean ServerMessage2VoiceMessage(ServerMessageEvent event) {
        // The last argument is true here and in ServerMessageOver2VoiceMessage, and false in both
        // response converters.
        return new VoiceMessageBean(event.code, event.msg_id, event.type, event.payload, event.message, true);
    }

    public static VoiceMessageBean ServerResponse2VoiceMessage(ServerResponseEvent event) {
        return new VoiceMessageBean(event.code, event.msg_id, event.type, event.payload, event.message, false);
    }

    public static VoiceMessageBean ServerMessageOver2VoiceMessage(ServerMessageEventOver event) {
        return new VoiceMessageBean(event.code, event.msg_id, event.type, event.payload, event.message, true);
    }

    public static VoiceMessageBean ServerResponseOver2VoiceMessage(ServerResponseEventOver event) {
        return new VoiceMessageBean(event.code, event.msg_id, event.type, event.payload, event.message, false);
    }

    /**
     * Without an inner song this returns an empty MusicOrderSong rather than null. When a song is
     * present, the object created here is dropped and the overload's result is returned.
     */
    public static MusicOrderSong MusicPrepareSong2MusicOrderSong(PrepareSingBean prepareSingBean) {
        MusicOrderSong musicOrderSong = new MusicOrderSong();
        final PrepareSingBean.PrepareSong song = prepareSingBean.getSong();
        if (song != null) {
            return MusicPrepareSong2MusicOrderSong(song);
        }
        return musicOrderSong;
    }

    public static MusicOrderSong MusicPrepareSong2MusicOrderSong(final PrepareSingBean.PrepareSong song) {
        MusicOrderSong musicOrderSong = new MusicOrderSong();
        // A null song still yields an empty, non-null MusicOrderSong.
        if (song != null) {
            musicOrderSong.id = song.getMusic_id();
            // The booker's id, name and avatar fill orderId, order and orderImg.
            musicOrderSong.orderId = song.getBooker();
            musicOrderSong.headImg = song.getImg();
            musicOrderSong.author = song.getAuthor_name();
            musicOrderSong.songName = song.getSong_name();
            musicOrderSong.lyricUrl = song.getLyric_url();
            musicOrderSong.playUrl = song.getPlay_url();
            musicOrderSong.order = song.getBooker_name();
            musicOrderSong.orderImg = song.getBooker_avatar();
            musicOrderSong.orderImg = song.getBooker_avatar();
            musicOrderSong.fileHash = song.getFile_hash();
            // Timelength must be a decimal integer string; null or non-numeric text makes
            // Integer.parseInt throw NumberFormatException, which leaves this method.
            musicOrderSong.formatTime = FileToolKit.FormatTime(Integer.parseInt(song.getTimelength()));
            musicOrderSong.isAgora = song.isAgora();
        }
        return musicOrderSong;
    }
}
