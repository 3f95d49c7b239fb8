package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 允许发言
 */

public class ServerActionSpeak extends ServerActionContainsPosition implements Keepable {

}
