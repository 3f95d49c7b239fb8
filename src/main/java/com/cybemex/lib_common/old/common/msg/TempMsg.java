/*
 * Pairs a TempMsgBean, fixed at construction, with a progress value that callers set and read;
 * progress starts at 0.0 until set.
 */
package com.cybemex.lib_common.old.common.msg;

import com.cybemex.lib_datasource.bean.TempMsgBean;

public class TempMsg {
    private final TempMsgBean entity;
    private double progress;

    public TempMsg(TempMsgBean entity) {
        this.entity = entity;
    }

    public TempMsgBean getEntity() {
        return entity;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }
}
