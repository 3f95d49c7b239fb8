/*
 * Forwards analytics events and revenue to a single static listener; every track call is silently
 * dropped while no listener is set, so setUpListener must run before events matter.
 */
package com.cybemex.lib_share.analytics.adjust;

public class ApplicationReporter {

    private static ApplicationReporterListener mListener;

    /**
     * Replaces any earlier listener; passing null turns reporting off again.
     */
    public static void setUpListener(ApplicationReporterListener listener) {
        mListener = listener;
    }

    public static void trackEvent(String eventToken) {
        if (mListener != null) {
            mListener.onReport(eventToken);
        }
    }

    public static void trackEvent(String eventToken, String key, String value) {
        if (mListener != null) {
            mListener.onReport(eventToken, key, value);
        }
    }

    public static void trackRevenue(String eventToken, String currency, Double amount) {
        if (mListener != null) {
            mListener.onReportRevenue(eventToken, currency, amount);
        }
    }
}
