/*
 * Constant keys used to look up animation files in VapAnimManager; each key listed here has
 * exactly one entry in that map.
 */
package com.cybemex.lib_common.old.effect.vap;

public interface VapAnimTypes {
    // 当前支持的动画
    // device
    String SHOT = "vap_shot";
    String SEER_GOOD = "vap_seer_good";
    String SEER_WOLF = "vap_seer_wolf";
    String VOTE = "vap_vote";
    String POISON = "vap_poison";
    String SAVE = "vap_save";
    String KILL = "vap_kill";
    // emotion
    String LOVING_HEART_ACROSS = "loving_heart_across";
    String LOVING_HEART_RUPTURE = "loving_heart_rupture";
}
