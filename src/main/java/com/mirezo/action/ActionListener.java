/*
 * Listener whose implementers receive start and completion notices, plus any failure's Throwable.
 */
package com.mirezo.action;

public interface ActionListener {
    /**
     * 开始
     */
    void onStart();

    /**
     * 完成
     */
    void onComplete();

    /**
     * 出现错误
     */
    void onError(Throwable e);
}
