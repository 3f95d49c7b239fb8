package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 拒绝房主自由麦
 */

public class ServerActionRejectFreeMode extends ServerActionContainsPosition implements Keepable {
}
