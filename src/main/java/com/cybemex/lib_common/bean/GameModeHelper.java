/*
 * Holds the strings "easy", "normal" and "hard", which equal the names of GameModeConfig's three
 * mode fields.
 */
package com.cybemex.lib_common.bean;

public class GameModeHelper {
    public static String EASY = "easy";
    public static String NORMAL = "normal";
    public static String HARD = "hard";

    public static GameModeConfig.GameMode getGameMode(String type) {
        return null;
    }

    public static int getGameTitle(String type) {
        if (EASY.equals(type)) {
            return 0;
        }
        return 0;
    }
}
