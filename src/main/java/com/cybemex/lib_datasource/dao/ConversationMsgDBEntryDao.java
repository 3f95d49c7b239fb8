package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.ConversationMsgDBEntity;

import java.util.List;

/**
 * The varargs insert, update and delete accept any number of entries, including none.
 */
public interface ConversationMsgDBEntryDao {

    ConversationMsgDBEntity getMsgDBEntry(String msgSeq);

    ConversationMsgDBEntity getMsgDBEntry(String msgSeq, String conversation_id);

    void insert(ConversationMsgDBEntity... msg_seq);

    void update(ConversationMsgDBEntity... msg_seq);

    List<ConversationMsgDBEntity> queryNotSuccessList(String conversation_id, String timeStamp, int msgStutas, int pageSize, int offset);

    /**
     * start is a time in epoch milliseconds (only older messages are returned) and end the most
     * messages returned; queryNotSuccessList takes its timestamp as a String.
     */
    List<ConversationMsgDBEntity> queryList(String conversation_id, int msg_status, long start, long end);

    void delete(ConversationMsgDBEntity... entries);
}
