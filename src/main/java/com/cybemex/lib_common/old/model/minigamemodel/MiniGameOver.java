/*
 * Holds a game-over result: players keyed by integer, game data whose nested gameOver detail names
 * the winner and the reason, and the winner's history of win counts. isWin and isTie read
 * game_data.gameOver.winUserId, and overReason reads winReason; each catches any exception, such
 * as a null along that chain, logs it and returns false or null instead. getScoreFromHistory scans
 * history_data.winCounts for a matching user id. The score and level classes only hold values and
 * render them in toString.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.ToolKit;
import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.HashMap;

public class MiniGameOver implements Keepable {

    /**
     * Compared with winReason in overReason; only this exact string maps to a message, and any
     * other reason yields null.
     */
    private static final String USER_GIVE_IP = "user give up";

    /**
     * Keyed by Integer; nothing in this class reads the map.
     */
    public HashMap<Integer, EnterRoomResult.EnterRoomUserItem> users;

    public MiniGameOverGameData game_data;


    /** 胜方历史数据 **/
    public MiniGameOverHistoryData history_data;


    /**
     * Returns true when uid equals winUserId under TextUtils.equals, so a null uid also matches a
     * null winner; if game_data or gameOver is null the NullPointerException is caught and logged,
     * and false is returned.
     */
    public boolean isWin(String uid) {
        try {
            String winUserID = game_data.gameOver.winUserId;
            return TextUtils.equals(uid, winUserID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A tie is reported when winUserId is null or empty; a missing game_data or gameOver is caught
     * and gives false, so it is not treated as a tie.
     */
    public boolean isTie() {
        try {
            String winUserID = game_data.gameOver.winUserId;
            return TextUtils.isEmpty(winUserID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 从胜方的历史中获取累计分数
     **/
    public int getScoreFromHistory(String uid) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        // Each match overwrites it, so with duplicate user ids the last match wins, and no match
        // leaves 0; for example winCounts [{a,3},{b,5}] with uid b gives 5.
        final int[] score = {0};

        // This method has no try/catch, so a null history_data throws here instead of returning 0.
        ToolKit.travelCollection(history_data.winCounts,item->{
            if (TextUtils.equals(item.user_id,uid)){
                score[0] = item.count;
            }
        });

        return score[0];
    }

    /**
     * 游戏结束原因
     */
    public String overReason() {
        // Returns the localized give-up text only when winReason equals USER_GIVE_IP; any other
        // reason, or a null along game_data.gameOver, yields null.
        try {
            String winReason = game_data.gameOver.winReason;
            if (TextUtils.equals(winReason, USER_GIVE_IP)) {
                return MessageUtils.getString(R.string.mini_game_v2_opponent_give_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The detail read by isWin, isTie and overReason; a null or empty winUserId is what isTie
     * counts as a tie.
     */
    public static class MiniGameOverDetail implements Keepable {
        /**
         * 游戏结束标记
         */
        public String winReason;
        /**
         * 赢家的id
         */
        public String winUserId;
    }

    /**
     * Reached through MiniGameOver.game_data; its gameOver field is the one the accessor methods
     * dereference.
     */
    public static class MiniGameOverGameData implements Keepable {
        /**
         * 小游戏id
         */
        public int game_id;

        /**
         * 小游戏状态
         */
        public String gameState;

        /**
         * 可否继续下局游戏
         */
        public boolean is_replay;

        /**
         * 结束数据
         */
        public MiniGameOverDetail gameOver;
    }

    /**
     * 小游戏历史消息
     *
     * */
    public static class MiniGameOverHistoryData implements Keepable {
        /**
         * Scanned by getScoreFromHistory, where each item pairs a user id with a count.
         */
        public ArrayList<MiniGameOverHistoryDataItem> winCounts;
        public int totalCount;
    }

    public static class MiniGameOverHistoryDataItem implements Keepable {
        public String user_id;
        public int count;
    }

    /**
     * Holds a level change as new LevelInfo, prior OldLevel and a change value; msg and otherMsg
     * default to empty strings rather than null.
     */
    public static class ScoreData implements Keepable {
       public  LevelInfo levelInfo;
       public OldLevel oldLevelInfo;
       public int changeVal;
       public String msg = "";
       public String otherMsg = "";

        @Override
        public String toString() {
            // Quotes msg and otherMsg, while the nested objects render through their own toString
            // methods.
            return "ScoreData{" +
                    "levelInfo=" + levelInfo +
                    ", oldLevelInfo=" + oldLevelInfo +
                    ", changeVal=" + changeVal +
                    ", msg='" + msg + '\'' +
                    ", otherMsg='" + otherMsg + '\'' +
                    '}';
        }
    }

    /**
     * score is a String here, whereas Level.score is an int.
     */
    public static class LevelInfo implements Keepable {
        public String score;
        public Level level;
        public String gameType;
        public String levelInfo;

        @Override
        public String toString() {
            // Prints levelInfo first, in a different order from the field declarations.
            return "LevelInfo{" +
                    "levelInfo='" + levelInfo + '\'' +
                    ", gameType='" + gameType + '\'' +
                    ", score='" + score + '\'' +
                    ", level=" + level +
                    '}';
        }

    }

    /**
     * The prior level has only val and star, with no score field, unlike Level.
     */
    public static class OldLevel implements Keepable {

        public int val;
        public int star;

        @Override
        public String toString() {
            return "OldLevel{" +
                    "val=" + val +
                    ", star=" + star +
                    '}';
        }
    }

    /**
     * The current level, carrying an int score alongside val and star.
     */
    public static class Level implements Keepable {
        public int score;
        public int val;
        public int star;

        @Override
        public String toString() {
            return "Level{" +
                    "val=" + val +
                    ", star=" + star +
                    ", score=" + score +
                    '}';
        }
    }
}
