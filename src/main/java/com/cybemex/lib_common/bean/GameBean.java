/*
 * Holds a player's game counts and level and derives percentages from them. Escapes count toward
 * the total, so win and escape rates are shares of win + lose + escape, and both rates return 0
 * when the total is 0.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;
import java.math.BigDecimal;

public class GameBean implements Serializable, Stable {
    private int experience;
    private int win;
    private int lose;
    private int escape;
    private int level;

    public GameBean() {
    }

    /**
     * 比赛总场数
     */
    public int getTotal() {
        return win + lose + escape;
    }

    /**
     * 胜率 = (赢的局数)/(胜+输+跑(跑也是输))
     */
    public int getOddsRate() {
        int rate = 0;
        int total = getTotal();
        if (total > 0) {
            // With win 2 and total 3, 200f / 3 is about 66.67, and HALF_UP rounding at scale 0
            // gives 67; 1 win of 8 gives 12.5, which rounds up to 13.
            double winDouble = (win * 100f) / total;
            rate = new BigDecimal(winDouble).setScale(
                    0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        return rate;
    }

    /**
     * 跑局率 = (跑的局数)/(胜+输+跑(跑也是输))
     */
    public int getEscapeRate() {
        int rate = 0;
        int total = getTotal();
        if (total > 0) {
            // Same rounding as the win rate: escape 1 of total 4 gives 25.0 and returns 25.
            double esp = (escape * 100f) / total;
            rate = new BigDecimal(esp).setScale(
                    0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        return rate;
    }


    public int getExperience() {
        return experience;
    }

    public int getWin() {
        return win;
    }

    public int getLose() {
        return lose;
    }

    public int getEscape() {
        return escape;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "Game{" +
                "experience=" + experience +
                ", win=" + win +
                ", lose=" + lose +
                ", escape=" + escape +
                ", level=" + level +
                '}';
    }

}
