package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 禁止发言
 */

public class ServerActionUnSpeak extends ServerActionContainsPosition implements Keepable {

}
