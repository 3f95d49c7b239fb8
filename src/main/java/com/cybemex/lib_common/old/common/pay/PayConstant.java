/*
 * Shared pay constants: 0 means paid and reported to the server, negative codes mean paid but not
 * yet reported (in-app or subscription), plus storage names.
 */
package com.cybemex.lib_common.old.common.pay;

public class PayConstant {
    public static final int PAY_SUCCESS_AND_REPORT_SERVER = 0;
    public static final int PAY_SUCCESS_BUT_NOT_REPORT_SERVER_INAPP = -1;
    public static final int PAY_SUCCESS_BUT_NOT_REPORT_SERVER_SUBS = -2;

    public static final String PAY_ORDER_RECORD_HELPER = "PayOrderRecord";
    public static final String PAY_SUBS_OERDER_ASSIT_HELPER = "PaySubsOrderAssitRecord";
    public static final String DB_NAME = "werewolf_db";
}
