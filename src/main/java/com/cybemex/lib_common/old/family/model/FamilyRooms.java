/*
 * Wrapper around a room list, which is null until assigned.
 */
package com.cybemex.lib_common.old.family.model;

import com.mirezo.action.Keepable;

import java.util.List;

public class FamilyRooms implements Keepable {
    public List<FamilyRoom> rooms;

    public FamilyRooms() {
    }
}
