/*
 * Adds nothing to ServerActionUpSeat; only the type name differs.
 */
package com.cybemex.lib_common.old.model.action;

public class ServerActionDownSeat extends ServerActionUpSeat {
}
