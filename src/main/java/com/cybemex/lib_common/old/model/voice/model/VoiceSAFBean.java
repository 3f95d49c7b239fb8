/*
 * Holds two lists of users, a victory flag, an isSpy flag, and the spy and good words.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

public class VoiceSAFBean implements Serializable, Keepable {
    public List<VoiceSimpleUserBean> first;
    public List<VoiceSimpleUserBean> second;
    public boolean victory;
    public boolean isSpy;
    public String spyWord;
    public String goodWord;
}
