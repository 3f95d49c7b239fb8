package com.cybemex.lib_common.old.effect.gifts;

/**
 * Path of a gift flying to one receiver: a straight line or a cubic curve.
 */
public enum CurveType {
    LINEAR, CUBIC
}
