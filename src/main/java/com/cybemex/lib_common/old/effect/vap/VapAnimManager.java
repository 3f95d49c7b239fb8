/*
 * Maps each animation type key from VapAnimTypes to the name of an MP4 file, filled once in a
 * static block when the class loads. getAnimPath looks up that name, and VapViewGroup plays it
 * from the app assets.
 */
package com.cybemex.lib_common.old.effect.vap;

import java.util.HashMap;

public class VapAnimManager {

    /**
     * Public and static, so it is one map shared by every caller in the process.
     */
    public static final HashMap<String, String> supportAnim = new HashMap<>();

    static {
        // device
        supportAnim.put(VapAnimTypes.SHOT, "hunter_shot.mp4");
        supportAnim.put(VapAnimTypes.SEER_GOOD, "seer_people.mp4");
        supportAnim.put(VapAnimTypes.SEER_WOLF, "seer_wolf.mp4");
        supportAnim.put(VapAnimTypes.VOTE, "vote.mp4");
        supportAnim.put(VapAnimTypes.POISON, "witch_poison.mp4");
        supportAnim.put(VapAnimTypes.SAVE, "witch_save.mp4");
        supportAnim.put(VapAnimTypes.KILL, "wolf_kill.mp4");
        // emotion
        supportAnim.put(VapAnimTypes.LOVING_HEART_ACROSS, "loving_heart_across.mp4");
        supportAnim.put(VapAnimTypes.LOVING_HEART_RUPTURE, "loving_heart_rupture.mp4");
    }

    /**
     * Returns null for any key with no entry, including null, and VapViewGroup treats that as
     * nothing to play.
     */
    public static String getAnimPath(String animType) {
        return supportAnim.get(animType);
    }

}
