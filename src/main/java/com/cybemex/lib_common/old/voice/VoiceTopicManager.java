/*
 * Lazily created singleton that holds the room topic parameters parsed from JSON and answers
 * lookups against them. initTopic parses the JSON into the static topic, then pushes its
 * message-cache duration into RoomTempManager and its mini-mode flag and room price into
 * VoiceRoomConfig. Every getter and finder falls back to null, "" or 0 until a topic exists. The
 * find methods scan the audio room type list for the first entry whose type string matches.
 * destroy does not clear the topic.
 */
package com.cybemex.lib_common.old.voice;

import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.Destroyable;

public class VoiceTopicManager implements Destroyable {

    private static final String TAG = "VoiceTopicManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static VoiceTopicManager mInstance;

    /**
     * Static and replaced by each initTopic: an exception keeps the previous value, while a null
     * parse result sets it to null.
     */
    private static Params topic;

    private VoiceTopicManager() {

    }

    public static VoiceTopicManager getInstance() {
        if (mInstance == null) {
            synchronized (VoiceTopicManager.class) {
                if (mInstance == null) {
                    mInstance = new VoiceTopicManager();
                }
            }
        }
        return mInstance;
    }

    public Params getTopic() {
        return topic;
    }

    public void init() {
        initReceiveTopicTypeListener();
    }

    public void initTopic(String roomId, String json) {
        try {
            topic = GsonHelper.parseJsonToBean(json, Params.class);
            if (topic != null) {
                RoomTempManager.INSTANCE.recordClearTime(roomId, topic.cache_room_msg_duration);
                VoiceRoomConfig.setIsSupportSW(topic.isMini_mode());
                VoiceRoomConfig.setRoomPrice(topic.getRoom_price());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFuncDescUrl() {
        // Returns null before any topic exists, but "" when the topic has no description URL.
        if (topic == null) return null;
        if (topic.des_state == null || TextUtils.isEmpty(topic.des_state.url)) {
            return "";
        } else {
            return topic.des_state.url;
        }
    }

    public String getPKLiveUrl() {
        if (topic == null || topic.pk_state == null) {
            return "";
        } else {
            return topic.pk_state.url;
        }
    }

    /**
     * Index of the first non-null entry whose type matches; 0 is returned both for a match at
     * index 0 and for no match, e.g. types [a, b] give 1 for "b" and 0 for "c".
     */
    public int findTopicPositionByType(String type) {
        PLog.e(TAG, "type: " + type);
        if (topic == null) return 0;
        if (topic.getAudio_room_types() == null) return 0;
        for (int i = 0; i < topic.getAudio_room_types().size(); i++) {
            Params.VoiceTopic voiceTopic = topic.getAudio_room_types().get(i);
            if (voiceTopic!=null&&TextUtils.equals(voiceTopic.getType(),type)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Returns the first matching entry's description as stored, and "" for an empty type, no topic
     * or no match.
     */
    public String findTopicDesByType(String type) {
        if (TextUtils.isEmpty(type)) return "";
        String des = "";
        if(type == null){
            return des;
        }
        if (topic != null && topic.getAudio_room_types() != null) {
            for (Params.VoiceTopic voiceTopic : topic.getAudio_room_types()) {
                if (TextUtils.equals(voiceTopic.getType(), type)) {
                    return voiceTopic.getDescription();
                }
            }
        }
        PLog.e(TAG, "des:" + des);
        return des;
    }

    public String findTopicBgUrlByType(String type) {
        if (topic == null) return "";
        if (topic.getAudio_room_types() == null) return "";
        for (Params.VoiceTopic voiceTopic : topic.getAudio_room_types()) {
            if (TextUtils.equals(voiceTopic.getType(), type)) {
                return voiceTopic.getImageUrl();
            }
        }
        return "";
    }

    private void initReceiveTopicTypeListener() {}

    @Override
    public void destroy() {
        // Only unregisters from RxToolKit; the singleton and the parsed topic remain.
        RxToolKit.UnRegister(this);
    }
}
