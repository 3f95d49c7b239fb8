/*
 * Sends native-side events to the Unity scene as JSON strings. Every method fills a fresh
 * UnityMessageBean with a random UUID id and one action constant from Bridge. Depending on the
 * message, it also sets a payload map, a user_id and the IsPayloadHasData flag. fastjson
 * serializes the bean, and UnityPlayer.UnitySendMessage delivers it to one fixed game object and
 * method. Most methods only build the bean and send it. sendFaceData also derives its payload from
 * a Face object, changing that object along the way, and returns the strings it built to a
 * caller-supplied action.
 */
package com.cybemex.lib_common.unity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welmeren.face.mp.Face;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UnityMessageBean;
import com.orhanobut.logger.Logger;
import com.mirezo.action.Action2;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.UUID;

public class UnityMsgSender {

    private static String TAG = "UnityMsgSender";

    /**
     * Action strings placed in UnityMessageBean.action. The Unity side reads this field to decide
     * how to handle each message.
     */
    public static class Bridge{
        public static final String AR_FACE_CHANGED = "ar_face_changed";
        public static final String UNITY_INITED = "unity_inited";
        public static final String UPDATE_CLOTHES = "update_clothes";
        public static final String UPDATE_CURUSER_DATA = "update_curuser_data";
        public static final String PLAYER_BEGIN_SINGING = "player_begin_singing";
        public static final String PLAYER_STOP_SINGING = "player_stop_singing";
        public static final String CLICKED_PLAYER = "clicked_player";
        public static final String BEGIN_FREE_TIME = "begin_free_time";
        public static final String RECEIVE_GIFT_FROM_OTHER_PLAYER = "receive_gift_from_other_player";
        public static final String GET_CHEST_POS = "get_chest_pos";
        public static final String GET_ALL_PLAYERS_CHEST_POS = "get_all_players_chest_pos";
        public static final String SWITCH_SCENE = "switch_scene";
        public static final String HOTUPDATE_CHECK = "hotupdate_check";
        public static final String HOTUPDATE_DOWNLOAD = "hotupdate_download";
        public static final String RECORD_START = "record_start";
        public static final String RECORD_STOP = "record_stop";
        public static final String LRC_UPDATE = "lrc_update";
        public static final String SHOW_SONG_TITLE_INFO = "show_song_title_info";
        public static final String ENABLEAR = "enableAR";
        public static final String MP_FACE_CHANGED = "mp_face_changed";
        public static final String SPEAKING = "speaking";
        public static final String MV_COVER = "mv_cover";
        public static final String CHATSCN_DISABLE_PLAYER = "chatscn_disable_player";
    }

    /**
     * Together with BridgeName, this is the target of every UnitySendMessage call. The first
     * argument names the receiving game object and the second names the method called with the
     * JSON string.
     */
    private static final String BridgeManager = "UnityBridgeManager";
    private static final String BridgeName = "MsgFromNativeToUnity";

    /**
     * Sends blend and pose strings that were already formatted elsewhere, for any user_id.
     * sendFaceData builds strings of this kind itself and sends them under the same action for the
     * current global user.
     */
    public static void sendPlayerFaceBlendShape(String faceBlendValues, String facePose,String user_id) {
        UnityMessageBean unityMessageBean = new UnityMessageBean();
        unityMessageBean.id = UUID.randomUUID().toString();
        unityMessageBean.action = Bridge.MP_FACE_CHANGED;
        unityMessageBean.payload = new HashMap<>();
        unityMessageBean.payload.put("faceBlendValues", faceBlendValues);
        unityMessageBean.payload.put("facePose", facePose);
        unityMessageBean.user_id=user_id;
        unityMessageBean.IsPayloadHasData = true;
        UnityPlayer.UnitySendMessage(BridgeManager, BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Same message shape as sendPlayerFaceBlendShape, but tagged with AR_FACE_CHANGED instead of
     * MP_FACE_CHANGED.
     */
    public static void sendIOSPlayerFaceBlendShape(String faceBlendValues, String facePose,String user_id) {
        UnityMessageBean unityMessageBean = new UnityMessageBean();
        unityMessageBean.id = UUID.randomUUID().toString();
        unityMessageBean.action = Bridge.AR_FACE_CHANGED;
        unityMessageBean.payload = new HashMap<>();
        unityMessageBean.payload.put("faceBlendValues", faceBlendValues);
        unityMessageBean.payload.put("facePose", facePose);
        unityMessageBean.user_id=user_id;
        unityMessageBean.IsPayloadHasData = true;
        UnityPlayer.UnitySendMessage(BridgeManager, BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Sends only the action and user_id, with no payload, and marks IsPayloadHasData false.
     */
    public static void sendSetCurrentUserInfo(String user_id){
        Logger.d(TAG,"sendSetCurrentUserInfo: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.UPDATE_CURUSER_DATA;
        unityMessageBean.user_id=user_id;
        unityMessageBean.IsPayloadHasData=false;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName,JSON.toJSONString(unityMessageBean));
    }

    /**
     * The caller's dress map becomes the payload as it is, and user_id is taken from the global
     * user state. A null map is logged and nothing is sent.
     */
    public static void sendCreatePlayer(HashMap<String, Object> dress) {
        if(dress==null) {
            Logger.e("create player fail ,dress is null");
            return;
        }
        Logger.d(TAG,"sendCreateKTVPlayer: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.UPDATE_CLOTHES;
        unityMessageBean.payload=dress;
        unityMessageBean.user_id = GlobalUserState.getGlobalState().getUserId();
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Unlike sendCreatePlayer, the user id comes from the caller, and seat and nickname are added
     * to the payload.
     */
    public static void sendCreateDifferentPlayerWithSeat(HashMap<String, Object> dress, int seat, String userId, String nickName) {
        if(dress==null) {
            Logger.e("create player fail ,dress is null");
            return;
        }
        Logger.d(TAG,"sendCreatePlayerWithSeat: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.UPDATE_CLOTHES;
        unityMessageBean.payload=dress;
        // The payload is the caller's own dress map, so seatNumber and nickName are written into
        // that map and stay there after the call.
        unityMessageBean.payload.put("seatNumber",seat);
        // Names longer than eight characters are cut to their first eight plus "...". For example,
        // "abcdefghij" becomes "abcdefgh...". Names of eight or fewer characters are kept as they
        // are, and empty or null names skip the check and are put into the payload unchanged.
        if(!TextUtils.isEmpty(nickName)) {
            nickName=(nickName.length()>8?(nickName.substring(0,8)+"..."):nickName);
        }
        unityMessageBean.payload.put("nickName",nickName);
        unityMessageBean.user_id = userId;
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * No payload is set, so the bean goes out with only its id and action.
     */
    public static void sendStartSing() {
        Logger.d(TAG,"sendStartSing: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.PLAYER_BEGIN_SINGING;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    public static void sendStopSing() {
        Logger.d(TAG,"sendStopSing: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.PLAYER_STOP_SINGING;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    public static void sendRemoveKTVPlayerMsg() {
        Logger.d(TAG,"sendRemovePlayerMsg: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.BEGIN_FREE_TIME;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Carries the seat number in the payload and the user id on the bean, under the
     * CHATSCN_DISABLE_PLAYER action.
     */
    public static void sendRemovePositionPlayerMsg(int sit,String user_id) {
        Logger.d(TAG,"sendRemovePositionPlayerMsg: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.CHATSCN_DISABLE_PLAYER;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("seatNumber",sit);
        unityMessageBean.user_id=user_id;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * The Unity side receives the scene name under the payload key "scene_name".
     */
    public static void sendChangeSceneMsg(String sceneName) {
        Logger.d(TAG,"sendChangeSceneMsg: "+sceneName);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.SWITCH_SCENE;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("scene_name",sceneName);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Check and download share the same payload key "resLabel" and differ only in their action.
     */
    public static void sendHotUpdateCheck(String resLabel) {
        Logger.d(TAG,"sendHotUpdateCheck: "+resLabel);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.HOTUPDATE_CHECK;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("resLabel",resLabel);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    public static void sendHotUpdateDownload(String resLabel) {
        Logger.d(TAG,"sendHotUpdateDownload: "+resLabel);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.HOTUPDATE_DOWNLOAD;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("resLabel",resLabel);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * The file name goes into the payload as given.
     */
    public static void sendMVStartRecord(String filename) {
        Logger.d(TAG,"sendMVStartRecord: "+filename);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.RECORD_START;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("filename",filename);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * Sends an empty payload map rather than none, and does not set IsPayloadHasData.
     */
    public static void sendMVStopRecord() {
        Logger.d(TAG,"sendMVStopRecord: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.RECORD_STOP;
        unityMessageBean.payload=new HashMap<>();
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName,JSON.toJSONString(unityMessageBean));
    }

    public static void sendUpdateMVLrc(String newLrc) {
        Logger.d(TAG,"sendMVLrc: "+newLrc);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.LRC_UPDATE;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("lrc",newLrc);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    //显示歌曲信息
    public static void sendSongTitleInfo(String songName, String name, String currentSinger, int theme) {
        // Sends the song title card with a language tag derived from the song name.
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.SHOW_SONG_TITLE_INFO;
        unityMessageBean.payload=new HashMap<>();
        // Only a name made entirely of ASCII letters counts as "EN". For example, "Hello" gives
        // "EN", but "Hello World" gives "CN" because of the space. An empty name also matches and
        // gives "EN", while a null name throws before anything is sent.
        String pattern="^[a-zA-Z]*$";
        String language=songName.matches(pattern)?"EN":"CN";
        unityMessageBean.payload.put("language",language);
        unityMessageBean.payload.put("songName",songName);
        unityMessageBean.payload.put("originalSingerName",name);
        unityMessageBean.payload.put("currentSingerName",currentSinger);
        unityMessageBean.payload.put("theme",theme);
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    //同步AR开关状态
    public static void sendEnableAR(boolean faceGPUConnect) {
        // Sends the AR switch state as a boolean under the payload key "enableAR", tagged with the
        // current global user id.
        Logger.d(TAG,"sendEnableAR: "+faceGPUConnect);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id=UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.ENABLEAR;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("enableAR",faceGPUConnect);
        unityMessageBean.user_id= GlobalUserState.getGlobalState().getUserId();
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName,JSON.toJSONString(unityMessageBean));
    }


    public static void sendFaceData(Face face,Action2<String,String> action2) {
        StringBuilder faceBlendValues=new StringBuilder();
        // Seven comma-separated integers: the left eye, right eye and mouth A values, each scaled
        // by 100 and truncated, then four fixed zeros. For example, eyes 0.5 and 0.25 with mouth A
        // 0.3 give "50,25,30,0,0,0,0".
        faceBlendValues
                .append((int)(face.Eyes.Left*100)).append(",")
                .append((int)(face.Eyes.Right*100)).append(",")
                .append((int)(face.Mouth.Shape.A*100)).append(",")
                .append(0).append(",")
                .append(0).append(",")
                .append(0).append(",")
                .append(0);

        // Clamps the head X value into the range -0.6 to 0.38. This writes back into the caller's
        // Face object. After the shift below, the first pose value always falls between 0.0 and
        // 0.98.
        if(face.Head.getX()>0.38) face.Head.setX(0.38f);
        if(face.Head.getX()<-0.6) face.Head.setX(-0.6f);
        StringBuilder facePose=new StringBuilder();
        // The pose is the negated X shifted by 0.38, the negated Y, and half of Z. For example, X
        // 0.5 is clamped to 0.38, giving a first value of 0.0, and X -0.6 gives 0.98.
        facePose
                .append(-face.Head.getX()+0.38f).append(",")
                .append(-face.Head.getY()).append(",")
                .append(face.Head.getZ()/2);
        // These clamps run after faceBlendValues has been built. A mouth A of 0.9 is still sent as
        // 90, and only the Face object keeps the clamped 0.4 and 0.2 limits.
        if(face.Mouth.Shape.A>0.4) face.Mouth.Shape.A=0.4f;
        if(face.Mouth.Shape.O>0.2) face.Mouth.Shape.O=0.2f;
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.MP_FACE_CHANGED;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("faceBlendValues",faceBlendValues.toString());
        unityMessageBean.payload.put("facePose",facePose.toString());
        unityMessageBean.user_id=GlobalUserState.getGlobalState().getUserId();
        unityMessageBean.IsPayloadHasData=true;
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
        // Hands the same two strings that were sent to Unity to the callback, after the send has
        // been issued.
        action2.func(faceBlendValues.toString(),facePose.toString());
    }

    /**
     * The speaking flag goes into the payload for the given user_id, but IsPayloadHasData is not
     * set.
     */
    public static void sendStartSpeaking(String user_id,boolean isSpeaking){
        Logger.d(TAG,"sendStartSpeaking: "+isSpeaking);
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.SPEAKING;
        unityMessageBean.user_id=user_id;
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("speaking",isSpeaking);
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }

    /**
     * The sender and receiver ids travel in the payload, and the bean's user_id is always the
     * current global user rather than either party.
     */
    public static void sendReceiveGiftNotify(String fromUserId,String toUserId,boolean sameSex) {
        Logger.d(TAG,"sendReceiveGiftNotify: ");
        UnityMessageBean unityMessageBean=new UnityMessageBean();
        unityMessageBean.id= UUID.randomUUID().toString();
        unityMessageBean.action= Bridge.RECEIVE_GIFT_FROM_OTHER_PLAYER;
        unityMessageBean.user_id=GlobalUserState.getGlobalState().getUserId();
        unityMessageBean.payload=new HashMap<>();
        unityMessageBean.payload.put("fromUserID",fromUserId);
        unityMessageBean.payload.put("toUserID",toUserId);
        unityMessageBean.payload.put("fromSameGender",sameSex);
        UnityPlayer.UnitySendMessage(BridgeManager,BridgeName, JSON.toJSONString(unityMessageBean));
    }
}
