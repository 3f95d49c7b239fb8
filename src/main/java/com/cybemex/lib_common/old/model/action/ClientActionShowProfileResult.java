/*
 * Adds nothing to ServerActionShowProfileResult; it only gives the same fields a separate type
 * name.
 */
package com.cybemex.lib_common.old.model.action;

public class ClientActionShowProfileResult extends ServerActionShowProfileResult {

}
