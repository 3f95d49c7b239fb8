/*
 * Adds no fields of its own; it has only the inherited position, -1 by default.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionHandOverMaster extends ServerActionContainsPosition implements Keepable {
}
