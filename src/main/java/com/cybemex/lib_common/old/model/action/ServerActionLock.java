package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.LockResult;
import com.mirezo.action.Keepable;

/**
 * 队列锁的动作
 */
public class ServerActionLock extends LockResult implements Keepable {
}
