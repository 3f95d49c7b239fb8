/*
 * Game type tags held as interface fields, which are implicitly public static final compile-time
 * constants. Callers inline these values, so changing one means recompiling every class that uses
 * it.
 */
package com.cybemex.lib_common.brigde;

public interface BridgeConstants {

    String GAME_TYPE_NORMAL = "normal";
    String GAME_TYPE_PRE_SIMPLE = "pre_simple";
    String GAME_TYPE_SIMPLE = "simple";
    String GAME_TYPE_SIMPLE_6 = "simple_6";
    String GAME_TYPE_SIMPLE_7 = "simple_7";
    String GAME_TYPE_SIMPLE_8 = "simple_8";
    String GAME_TYPE_SIMPLE_9 = "simple_9";
    String GAME_TYPE_SIMPLE_10 = "simple_10";
    String GAME_TYPE_HIGH_KING = "high_king";
    String GAME_TYPE_NORMAL_GUARD = "normal_guard";
    String GAME_TYPE_PRE_SIMPLE_NEW = "pre_simple_new";
}
