/*
 * Pairs a chosen CountryCode.CodeInfo with an optional source string; from stays null when the
 * one-argument constructor is used.
 */
package com.cybemex.lib_common.country_code;

public class CountryCodeEvent {
    public CountryCode.CodeInfo codeInfo;
    public String from;

    public CountryCodeEvent(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public CountryCodeEvent(CountryCode.CodeInfo codeInfo, String from) {
        this.codeInfo = codeInfo;
        this.from = from;
    }
}
