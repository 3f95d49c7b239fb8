/*
 * Adds no fields of its own; it inherits only position, which defaults to -1.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionAcceptFreeMode extends ServerActionContainsPosition implements Keepable{
}
