/*
 * An enum with no constants, so no instance of it can exist.
 */
package com.cybemex.lib_common.old.utils;

public enum ConstellationResourceUtils {

    ;
}
