package com.cybemex.lib_game_engine;

/**
 * 占位用
 */
public final class R {
    private R() {
    }

}
