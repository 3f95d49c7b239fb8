package com.mirezo;

/**
 * Splits a screen's setup into separate window, object, view, listener, data and event
 * initialization methods for implementers.
 */
public interface InitFormater {
    /**
     * 初始化窗口
     */
    void initWindow();

    /***
     * 初始化关键对象，类属变量
     */
    void init();

    /**
     * 初始化UI控件
     */
    void initView();

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化事件
     */
    void initEvent();
}
