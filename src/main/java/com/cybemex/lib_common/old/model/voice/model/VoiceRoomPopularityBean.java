package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VoiceRoomPopularityBean implements Serializable, Keepable {

    public List<VoicePopularBean> datas;

    /**
     * Sorts the stored list in place by descending score, then returns it. A null list is
     * returned as is.
     */
    public List<VoicePopularBean> getDatas() {
        if (datas != null) {
            Collections.sort(datas);
        }
        return datas;
    }

    @Override
    public String toString() {
        return "VoiceRoomPopularityBean{" +
                "datas=" + datas +
                '}';
    }
}
