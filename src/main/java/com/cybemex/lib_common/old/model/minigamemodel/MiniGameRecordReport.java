/*
 * Builds a report for one game type from stored record entities, copying each entity's cost time
 * and score into a flat item list kept in the same order.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;
import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.List;

public class MiniGameRecordReport implements Keepable {

    /**
     * gtype and ginfo are set together by createReport; plain construction leaves both null.
     */
    public String gtype;
    public ArrayList<MiniGameRecordReportItem> ginfo;

    public static class MiniGameRecordReportItem implements Keepable {
        public long time;
        public long score;
    }

    /**
     * Never leaves ginfo null: a null items list gives an empty list, so callers can iterate it
     * directly. Two entities give two report items in their original order, while a null element
     * inside items throws when its getters are called.
     */
    public static MiniGameRecordReport createReport(String type, List<MiniGameRecordEntity> items) {
        MiniGameRecordReport report = new MiniGameRecordReport();
        report.gtype = type;
        ArrayList<MiniGameRecordReportItem> itemList = new ArrayList<>();
        if (items != null) {
            for (MiniGameRecordEntity item : items) {
                MiniGameRecordReportItem reportItem = new MiniGameRecordReportItem();
                // Values are copied as returned into long fields, with no conversion or filtering.
                reportItem.time = item.getGameCostTime();
                reportItem.score = item.getGameScoreRecordValue();
                itemList.add(reportItem);
            }
        }
        report.ginfo = itemList;
        return report;
    }

}
