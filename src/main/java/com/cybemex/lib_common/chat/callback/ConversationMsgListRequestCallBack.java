/*
 * Fixes the generic request callback to list requests and list responses, so listeners need no
 * type arguments.
 */
package com.cybemex.lib_common.chat.callback;

import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;

public interface ConversationMsgListRequestCallBack extends ConversationRequestCallBack<ConversationMsgListRequest,ConversationMsgListResponse>{
}
