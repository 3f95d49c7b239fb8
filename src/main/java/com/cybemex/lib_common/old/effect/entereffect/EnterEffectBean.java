/*
 * Plain holder for one user's enter effect; uid is the key EnterEffectContextImpl uses to queue
 * and replace entries.
 */
package com.cybemex.lib_common.old.effect.entereffect;

public class EnterEffectBean {

    public EnterEffectBean(int uid, String headUrl, String name, String decor_type) {
        this.uid = uid;
        this.headUrl = headUrl;
        this.name = name;
        this.decor_type = decor_type;
    }


    /**
     * 用户ID
     */
    public int uid;

    /**
     * 裸头像
     */
    public String headUrl;

    /**
     * 昵称
     */
    public String name;

    /** 入场特效 */
    public String decor_type;

}
