/*
 * Plain holder of a single message string, with no behavior of its own.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 判断消息
 */
public class ServerActionJudgeMessage implements Keepable {
    public String message;
}
