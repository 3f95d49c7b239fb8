/*
 * Holds one enable flag, which, unlike most flags here, defaults to true.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionImageFight implements Keepable {

    public boolean enable = true;
}
