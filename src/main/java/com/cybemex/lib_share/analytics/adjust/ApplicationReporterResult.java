package com.cybemex.lib_share.analytics.adjust;

import com.cybemex.lib_tools.action.Stable;

/**
 * Params of a web page's request to track an attribution event; adjustCode is the event token.
 */
public class ApplicationReporterResult implements Stable {
    public String adjustCode;
}
