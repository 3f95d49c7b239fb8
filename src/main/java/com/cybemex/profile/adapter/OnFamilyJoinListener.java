/*
 * Callback through which a family row hands its bean to the code that handles joining.
 */
package com.cybemex.profile.adapter;

import com.cybemex.lib_common.old.family.en_new.FamilyBeans;

public interface OnFamilyJoinListener {
    void onFamilyJoin(FamilyBeans.FamilyBean bean);
}
