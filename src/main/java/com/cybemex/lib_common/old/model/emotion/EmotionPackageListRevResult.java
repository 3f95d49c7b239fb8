/*
 * Response holding a single revision number for the package list.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

public class EmotionPackageListRevResult implements Keepable {

    public long list_rev;
}
