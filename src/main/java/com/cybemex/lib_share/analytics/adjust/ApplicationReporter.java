package com.cybemex.lib_share.analytics.adjust;

/**
 * Static entry for attribution events (Adjust event tokens). Calls are forwarded to the listener
 * set by setUpListener, the last one set replacing earlier ones; until one is set they are
 * dropped.
 */
public class ApplicationReporter {

    private static ApplicationReporterListener mListener;

    public static void setUpListener(ApplicationReporterListener listener) {
        mListener = listener;
    }

    public static void trackEvent(String eventToken) {
        ApplicationReporterListener listener = mListener;
        if (listener != null) {
            listener.onReport(eventToken);
        }
    }

    public static void trackEvent(String eventToken, String key, String value) {
        ApplicationReporterListener listener = mListener;
        if (listener != null) {
            listener.onReport(eventToken, key, value);
        }
    }

    public static void trackRevenue(String eventToken, String currency, Double amount) {
        ApplicationReporterListener listener = mListener;
        if (listener != null) {
            listener.onReportRevenue(eventToken, currency, amount);
        }
    }
}
