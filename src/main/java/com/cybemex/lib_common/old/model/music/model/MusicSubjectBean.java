/*
 * Wraps a list of topic entries, reusing MusicTopicBean.MusicTopic as the element type; subjects
 * stays null until assigned.
 */
package com.cybemex.lib_common.old.model.music.model;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 音乐专题 bean
 */

public class MusicSubjectBean implements Keepable {

    public List<MusicTopicBean.MusicTopic> subjects;

    @Override
    public String toString() {
        return "MusicSubjectBean{" +
                "subjects=" + subjects +
                '}';
    }
}
