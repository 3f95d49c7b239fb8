/*
 * Adds no members to ServerActionUpSeat; only the type name differs.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionForceSeat extends ServerActionUpSeat implements Keepable {
}
