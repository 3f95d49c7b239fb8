/*
 * Holds one applicant row for the family approval list and turns a status code into a label, a
 * secondary tip and a text color. setGroupStatus is the only writer of the status and recomputes
 * all three derived fields together, so they stay in step. isOptStatus reads the same code to tell
 * whether the row still accepts a decision. The known codes are "1", "2", "3", "4", "-6" and "-2";
 * any other code gives empty text, color 0 and false.
 */
package com.cybemex.lib_common.old.family.model;

import android.graphics.Color;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.UserVipInfo;

public class FamilyApproveModel {

    /**
     * These equal the codes "3" and "-6" tested below, so a status set from them hits the approve
     * and ignore branches.
     */
    public static final String APPROVE = "3";
    public static final String IGNORE = "-6";

    public String userId = "";
    public String userIcon = "";
    public String userAvatar = "";
    public String userName = "";
    public String familyName = "";
    public String approveReason = "";
    public String approveUserName = "";
    public String approveStatusText = "";
    public String approveStatusText2 = "";
    public int approveStatusTextColor;

    public UserVipInfo vipInfo;

    /**
     * Starts empty, so before setGroupStatus runs, isOptStatus returns false. Passing null to
     * setGroupStatus makes its first equals call throw NullPointerException.
     */
    private String groupStatus = "";

    public FamilyApproveModel() {

    }

    public void setGroupStatus(String status) {
        this.groupStatus = status;
        // approveUserName must be set before this call, because the secondary text formats it into
        // the tip for codes "2", "3" and "-6". Setting the name later leaves the old tip in place.
        approveStatusText = transStatusText();
        approveStatusText2 = transStatusText2();
        approveStatusTextColor = transStatusTextColor();
    }

    /**
     * 审批状态转换为文字显示
     */
    private String transStatusText() {
        // Code "1" is the pending state, so it shows no label; it is also the only code for which
        // isOptStatus returns true.
        if (this.groupStatus.equals("1")) {
            return "";
        } else if (this.groupStatus.equals("2")) {
            return MessageUtils.getString(R.string.string_family_status_reject);
        } else if (this.groupStatus.equals("3")) {
            return MessageUtils.getString(R.string.string_family_status_approve);
        } else if (this.groupStatus.equals("4")) {
            return MessageUtils.getString(R.string.string_family_status_auto_reject);
        } else if (this.groupStatus.equals("-6")) {
            return MessageUtils.getString(R.string.string_family_status_ignore);
        } else if (this.groupStatus.equals("-2")) {
            return MessageUtils.getString(R.string.string_family_status_goto_other);
        }
        return "";
    }

    /**
     * 审批状态转换为文字二级显示
     */
    private String transStatusText2() {
        if (this.groupStatus.equals("1")) {
            return "";
        } else if (this.groupStatus.equals("2")) {
            return MessageUtils.getString(R.string.string_family_reject_tip, this.approveUserName);
        } else if (this.groupStatus.equals("3")) {
            return MessageUtils.getString(R.string.string_family_approve_tip, this.approveUserName);
        } else if (this.groupStatus.equals("4")) {
            // Auto-rejection and code "-2" repeat their primary label here instead of a tip that
            // includes the approver name.
            return MessageUtils.getString(R.string.string_family_status_auto_reject);
        } else if (this.groupStatus.equals("-6")) {
            return MessageUtils.getString(R.string.string_family_ignore_tip, this.approveUserName);
        } else if (this.groupStatus.equals("-2")) {
            return MessageUtils.getString(R.string.string_family_status_goto_other);
        }
        return "";
    }

    private int transStatusTextColor() {
        if (this.groupStatus.equals("1")) {
            // 0 as an ARGB color int is fully transparent.
            return 0;
        } else if (this.groupStatus.equals("2")) {
            // Rejected, auto-rejected and ignored rows share #66FFFFFF, where the leading pair is
            // alpha. Approved and "-2" rows share #FFB050.
            return Color.parseColor("#66FFFFFF");
        } else if (this.groupStatus.equals("3")) {
            return Color.parseColor("#FFB050");
        } else if (this.groupStatus.equals("4")) {
            return Color.parseColor("#66FFFFFF");
        } else if (this.groupStatus.equals("-6")) {
            return Color.parseColor("#66FFFFFF");
        } else if (this.groupStatus.equals("-2")) {
            return Color.parseColor("#FFB050");
        }
        return 0;
    }

    /**
     * 是否仍可操作（尚无处理结果）
     */
    public boolean isOptStatus() {
        if (this.groupStatus.equals("1")) {
            return true;
        } else if (this.groupStatus.equals("2")) {
            return false;
        } else if (this.groupStatus.equals("3")) {
            return false;
        } else if (this.groupStatus.equals("4")) {
            return false;
        } else if (this.groupStatus.equals("-6")) {
            return false;
        } else if (this.groupStatus.equals("-2")) {
            return false;
        }
        return false;
    }
}
