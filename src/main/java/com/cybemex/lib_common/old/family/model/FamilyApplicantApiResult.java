/*
 * Applicant list response: a group name plus the applicants' user info; both fields start null.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class FamilyApplicantApiResult implements Keepable {

    public String group_name;

    public ArrayList<UserInfoResult> datas;

    public FamilyApplicantApiResult() {
    }
}
