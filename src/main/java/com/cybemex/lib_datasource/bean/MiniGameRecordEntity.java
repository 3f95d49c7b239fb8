/*
 * Holds one mini-game result: the user id and token, the record id, the play type, the time spent,
 * the score and two free extra strings. Each snake_case public field has a camelCase getter and
 * setter, and because the fields are public they can also be read or written directly.
 */
package com.cybemex.lib_datasource.bean;

import com.cybemex.lib_tools.action.Stable;

public class MiniGameRecordEntity implements Stable{
    /**
     * Boxed Long, so the record id is null until set, unlike the primitive time and score fields,
     * which start at 0.
     */
    public Long id;
    public String user_id;//游戏过程用户id
    public String user_token;
    public String game_record_id;//本次游戏记录id
    public String game_type;//游戏玩法类型
    public long game_cost_time;//花费时间
    public long game_score_record_value;//游戏积分值
    public String extra_data1;
    public String extra_data2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getUserToken() {
        return user_token;
    }

    public void setUserToken(String user_token) {
        this.user_token = user_token;
    }

    public String getGameRecordId() {
        return game_record_id;
    }

    public void setGameRecordId(String game_record_id) {
        this.game_record_id = game_record_id;
    }

    public String getGameType() {
        return game_type;
    }

    public void setGameType(String game_type) {
        this.game_type = game_type;
    }

    public long getGameCostTime() {
        return game_cost_time;
    }

    public void setGameCostTime(long game_cost_time) {
        this.game_cost_time = game_cost_time;
    }

    public long getGameScoreRecordValue() {
        return game_score_record_value;
    }

    public void setGameScoreRecordValue(long game_score_record_value) {
        this.game_score_record_value = game_score_record_value;
    }

    public String getExtraData1() {
        return extra_data1;
    }

    public void setExtraData1(String extra_data1) {
        this.extra_data1 = extra_data1;
    }

    public String getExtraData2() {
        return extra_data2;
    }

    public void setExtraData2(String extra_data2) {
        this.extra_data2 = extra_data2;
    }

    /**
     * Leaves out id, extra_data1 and extra_data2, but prints user_token.
     */
    @Override
    public String toString() {
        return "MiniGameRecordEntity{" +
                "userId='" + user_id + '\'' +
                ", userToken='" + user_token + '\'' +
                ", gameRecordId='" + game_record_id + '\'' +
                ", gameType='" + game_type + '\'' +
                ", gameCostTime=" + game_cost_time +
                ", gameScoreRecordValue=" + game_score_record_value +
                '}';
    }
}
