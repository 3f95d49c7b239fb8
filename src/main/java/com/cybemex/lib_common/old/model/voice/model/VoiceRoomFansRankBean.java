/*
 * Wraps a list of fan-rank rows; getDatas returns it unsorted and possibly null, unlike
 * VoiceRoomPopularityBean, which sorts on read.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

public class VoiceRoomFansRankBean implements Serializable, Keepable {
    public List<VoiceFansRankBean> datas;

    public List<VoiceFansRankBean> getDatas() {
        return datas;
    }

    @Override
    public String toString() {
        return "VoiceRoomFansRankBean{" +
                "datas=" + datas +
                '}';
    }
}
