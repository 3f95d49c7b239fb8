/*
 * Carries one MusicInfo reference, null until assigned; it implements no marker interface.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_datasource.bean.MusicInfo;

public class MusicOrderEventBean {
    public MusicInfo musicInfo;
}
