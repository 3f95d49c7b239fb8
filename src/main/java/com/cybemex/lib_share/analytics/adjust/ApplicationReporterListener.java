package com.cybemex.lib_share.analytics.adjust;

/**
 * Receives what ApplicationReporter tracks; the application sets one that sends it to Adjust.
 */
public interface ApplicationReporterListener {

    void onReport(String token);

    void onReportRevenue(String token, String currency, Double amount);

    /**
     * One event with one partner parameter key=value.
     */
    void onReport(String token, String key, String value);
}
