/*
 * Payload with no fields for the wait-ready action.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionWaitReady implements Keepable {

}
