/*
 * Enum with the single constant EMPTY and no fields or methods.
 */
package com.cybemex.lib_common.old.common.architecture;

public enum EmptyRenderIntent {
    EMPTY
}
