/*
 * Has two construction modes, position with icon or content text alone. Fields the chosen
 * constructor skips stay at their defaults, so position stays 0 in the content-only form.
 */
package com.cybemex.lib_common.old.model;

public class SeatApplyEvent {
    //解除锁定使用
    public int position;
    //给出提示文本使用
    public String content;
    //解除锁定需要使用
    public String icon;

    public  SeatApplyEvent(int position, String icon){
        this.position=position;
        this.icon=icon;
    }
    public SeatApplyEvent(String content){
        this.content=content;
    }
}
