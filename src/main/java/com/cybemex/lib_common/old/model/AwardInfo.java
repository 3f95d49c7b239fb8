/*
 * Describes one award by type, text, added count and image.
 */
package com.cybemex.lib_common.old.model;

public class AwardInfo {
    public String type;
    // 描述文字
    public String text;
    // 本次添加的数值
    public int count;
    // 奖品图标
    public String img;
}
