package com.cybemex.lib_common.old.effect;

import android.view.View;

/**
 * 请求好友view
 */
public interface IFriendRequestView {
    /**
     * 当前view
     * @return
     */
    View  getView();

    /**
     * x坐标
     * @return
     */
    int  getX();

    /**
     * y坐标
     * @return
     */
    int  getY();

    /**
     * 获取当前宽度
     * @return
     */
    int  getWidth();

    /**
     * 获取当前高度
     * @return
     */
    int  getHeight();

    /**
     * 设置消失回调
     * @param runnable
     */
    void setDismissListener(Runnable runnable);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 获取用户Id
     * @return
     */
    String getUserId();
}
