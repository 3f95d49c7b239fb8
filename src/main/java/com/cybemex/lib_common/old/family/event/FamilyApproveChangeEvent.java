/*
 * Marker event with no data that only signals an approval change.
 */
package com.cybemex.lib_common.old.family.event;

public class FamilyApproveChangeEvent {
    public FamilyApproveChangeEvent() {

    }
}
