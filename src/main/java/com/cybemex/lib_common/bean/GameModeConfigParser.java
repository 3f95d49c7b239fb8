/*
 * Wraps a single GameModeConfig under mode_list, which starts null.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

public class GameModeConfigParser implements Stable {
    public GameModeConfig mode_list;
}
