/*
 * Holds the end-of-game outcome: the winning side and positions, per-group role lists, per-key
 * experience, and timings for the result and MVP-pick stages.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;
import java.util.Map;

public class GameOverResult {

    public String win_type;
    public List<Integer> winners;

    public Map<String, List<GameOverResultRoleItem>> roles;

    // 经验统计
    public Map<String, Integer> experience;

    // 是否需要结算页面选择Mvp
    public boolean select_mvp;

    // 结算页面时间
    public long duration = 0;

    // 选择Mvp阶段时间
    public long mvp_duration = 10 * 1000;


    public static class GameOverResultRoleItem {
        public int position;
        public String role;
        public String status;
        public String descript = "";

        @Override
        public String toString() {
            return "GameOverResultRoleItem{" +
                    "position=" + position +
                    ", role='" + role + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GameOverResult{" +
                "win_type='" + win_type + '\'' +
                ", winners=" + winners +
                ", roles=" + roles +
                '}';
    }
}
