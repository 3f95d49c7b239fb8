/*
 * Adds no members to ServerActionOliveChange; only the type name differs.
 */
package com.cybemex.lib_common.old.model.action;

public class ServerActionGMEChange extends ServerActionOliveChange {
}
