/*
 * Declares an empty class with no fields and no methods.
 */
package com.cybemex.lib_common.old.web;

public class WebViewShowYourselfView {
}
