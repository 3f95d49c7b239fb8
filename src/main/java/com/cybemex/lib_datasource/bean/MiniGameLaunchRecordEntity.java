package com.cybemex.lib_datasource.bean;

import com.cybemex.lib_tools.action.Stable;

/**
 * The launch JSON last used for a game type by a user (table MiniGameLaunchRecordEntity). id is
 * boxed, so a new entity inserts NULL and gets a row id.
 */
public class MiniGameLaunchRecordEntity implements Stable {
    public Long id;
    public String user_id;
    public String game_type;
    public String game_launch_json;

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_launch_json() {
        return game_launch_json;
    }

    public void setGame_launch_json(String game_launch_json) {
        this.game_launch_json = game_launch_json;
    }
}
