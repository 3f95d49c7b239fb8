/*
 * Pay-type keys that PayDialog and PayActivity match on, the shared log tag, and product ids for
 * test payments.
 */
package com.cybemex.lib_common.old.common.pay;

public class PayUtils {

    public static final String GOOGLE = "GOOGLE";
    public static final String WECHAT = "WECHAT";

    public static final String PAY_TAG = "GooglePay";

    /**
     * 支付用的测试ID
     */
    public static final String PAY_DATE_PAYTEST = "cn.cybemex.werewolf.60diamonds";
    public static final String PAY_TEST_PAY = "android.test.purchased";
    public static final String PAY_TEST_CANCEL = "android.test.canceled";
}
