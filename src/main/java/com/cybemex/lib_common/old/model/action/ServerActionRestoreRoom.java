package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.RestoreResult;
import com.mirezo.action.Keepable;

/**
 * 断线后重进房间
 */

public class ServerActionRestoreRoom extends RestoreResult implements Keepable {
}
