/*
 * Serializable bean holding a single public gift count, marked Stable.
 */
package com.cybemex.lib_gift.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class GiftBean implements Serializable, Stable {
    public int count;
}
