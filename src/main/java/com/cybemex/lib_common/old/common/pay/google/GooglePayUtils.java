/*
 * Turns numeric payment result codes into user-facing strings from resources. getServerHint and
 * getServerMessage both map the server codes 2001–2006, to the plain strings and the _msg strings
 * respectively, and getServerHint also sends a ReportRobot event named after the code.
 * googleBillingResponseCodeTranslate maps billing response codes to text. Each method falls back
 * to a generic string for codes it does not list, so none of them returns the initial empty
 * string.
 */
package com.cybemex.lib_common.old.common.pay.google;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.old.utils.MessageUtils;

/**
 * 原生支付逻辑相关工具类
 */

public class GooglePayUtils {
    private static final String TAG = "GooglePay_Utils";

    /**
     * Neither switch has a case for SERVER_PAY_SUCCESS0 or SERVER_PAY_SUCCESS, so 0 and 2000 land
     * in the default branch and get the 2003 text.
     */
    public static final int SERVER_PAY_SUCCESS0 = 0;
    public static final int SERVER_PAY_SUCCESS = 2000;
    public static final int SERVER_PAY_DOING = 2001;
    public static final int SERVER_PAY_UPDATE_FAIL = 2002;
    public static final int SERVER_PAY_SERVER_ERROR = 2003;
    public static final int SERVER_PAY_FAIL = 2004;
    public static final int SERVER_PAY_UNKNOWN_PRODUCT = 2005;
    public static final int SERVER_PAY_VERIFY_FAIL = 2006;

    /**
     * Example: 2004 returns pay_server_error_2004 and reports "SERVER_PAY_FAIL". An unlisted code
     * such as 9999 returns the 2003 text and reports "SERVER_PAY_SERVER_ERROR", so that event's
     * count includes unknown codes as well as real 2003 answers.
     */
    public static final String getServerHint(int code) {
        String msg = "";
        switch (code) {
            case SERVER_PAY_DOING:
                msg = MessageUtils.getString(R.string.pay_server_error_2001);
                ReportRobot.robot.report("SERVER_PAY_DOING");
                break;
            case SERVER_PAY_UPDATE_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2002);
                ReportRobot.robot.report("SERVER_PAY_UPDATE_FAIL");
                break;
            case SERVER_PAY_SERVER_ERROR:
                msg = MessageUtils.getString(R.string.pay_server_error_2003);
                ReportRobot.robot.report("SERVER_PAY_SERVER_ERROR");
                break;
            case SERVER_PAY_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2004);
                ReportRobot.robot.report("SERVER_PAY_FAIL");
                break;
            case SERVER_PAY_UNKNOWN_PRODUCT:
                msg = MessageUtils.getString(R.string.pay_server_error_2005);
                ReportRobot.robot.report("SERVER_PAY_UNKNOWN_PRODUCT");
                break;
            case SERVER_PAY_VERIFY_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2006);
                ReportRobot.robot.report("SERVER_PAY_VERIFY_FAIL");
                break;
            default:
                msg = MessageUtils.getString(R.string.pay_server_error_2003);
                ReportRobot.robot.report("SERVER_PAY_SERVER_ERROR");
                break;
        }
        return msg;
    }

    /**
     * Uses the same code set and fallback as getServerHint but reads the _msg strings and sends no
     * report, so calling both for one code reports it only once.
     */
    public static final String getServerMessage(int code) {
        String msg = "";
        switch (code) {
            case SERVER_PAY_DOING:
                msg = MessageUtils.getString(R.string.pay_server_error_2001_msg);
                break;
            case SERVER_PAY_UPDATE_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2002_msg);
                break;
            case SERVER_PAY_SERVER_ERROR:
                msg = MessageUtils.getString(R.string.pay_server_error_2003_msg);
                break;
            case SERVER_PAY_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2004_msg);
                break;
            case SERVER_PAY_UNKNOWN_PRODUCT:
                msg = MessageUtils.getString(R.string.pay_server_error_2005_msg);
                break;
            case SERVER_PAY_VERIFY_FAIL:
                msg = MessageUtils.getString(R.string.pay_server_error_2006_msg);
                break;
            default:
                msg = MessageUtils.getString(R.string.pay_server_error_2003_msg);
                break;
        }
        return msg;
    }


    /**
     *
     * Google支付的响应编号
     *
     */
    public static String googleBillingResponseCodeTranslate(int errorCode) {
        // Codes 1–8 and the negative codes -1 and -2 are checked one by one; 5, 6 and any other
        // value, including 0, all return pay_google_unknown.
        String msg = "";
        if(errorCode == 1) {
            msg = MessageUtils.getString(R.string.pay_google_user_cancel);
        } else if(errorCode == 2) {
            msg = MessageUtils.getString(R.string.pay_google_init_failed);
        } else if(errorCode == 3) {
            msg = MessageUtils.getString(R.string.pay_google_service_unsupport);
        } else if(errorCode == 4) {
            msg = MessageUtils.getString(R.string.pay_google_item_unavailable);
        } else if(errorCode == 5) {
            msg = MessageUtils.getString(R.string.pay_google_unknown);
        } else if(errorCode == 6) {
            msg = MessageUtils.getString(R.string.pay_google_unknown);
        } else if(errorCode == 7) {
            msg = MessageUtils.getString(R.string.pay_google_item_owned);
        } else if(errorCode == 8) {
            msg = MessageUtils.getString(R.string.pay_google_not_owned);
        } else {
            if(errorCode == -2) {
                msg = MessageUtils.getString(R.string.pay_google_feature_not_support);
            } else if(errorCode == -1) {
                msg = MessageUtils.getString(R.string.pay_google_service_connect_failed);
            } else {
                msg = MessageUtils.getString(R.string.pay_google_unknown);
            }
        }
        return msg;
    }

}
