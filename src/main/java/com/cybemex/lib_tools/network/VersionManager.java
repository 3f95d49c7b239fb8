/*
 * Holds a mutable process-wide string, initially "1", that any caller may read or reassign.
 */
package com.cybemex.lib_tools.network;

public class VersionManager {

    public static String SV_VALUE = "1";
}
