/*
 * Serializable holder of one int state, 0 until assigned.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_tools.action.Stable;

import java.io.Serializable;

public class PrivacyBean implements Serializable, Stable {

    public int state;
}
