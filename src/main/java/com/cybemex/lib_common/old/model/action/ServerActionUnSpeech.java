/*
 * Position whose speech ended; it defaults to -1 when the payload does not set it.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 结束发言
 */

public class ServerActionUnSpeech implements Keepable {
    public int position = -1;
}
