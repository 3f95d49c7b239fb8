package com.cybemex.lib_common.old.utils;

/**
 * Constellation
 */
@Deprecated
public class ConstellationTools {
}
