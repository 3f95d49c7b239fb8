/*
 * Stores chat messages as ConversationMsgDBEntity rows through one DAO taken from AppDatabase,
 * with a single shared instance. The conversation id comes from
 * ConversationHelper.createConversationId(type, user, friend). The two list queries run on the
 * worker pool and call their Action from inside that worker task; insert, delete and lookup run on
 * the caller's thread. If the DAO is null, every method does nothing: list callbacks get an empty
 * list, inserts return false, and lookups return null.
 */
package com.cybemex.lib_common.chat.db;

import android.text.TextUtils;

import com.garteria.DateToolKit;
import com.garteria.PLog;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.chat.ConversationHelper;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgReceive;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_datasource.bean.ConversationMsgDBEntity;
import com.cybemex.lib_datasource.dao.ConversationMsgDBEntryDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;
import com.mirezo.action.Destroyable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ConversationMsgDBHelper implements Destroyable {
    private static final String TAG = "ConversationMsgDBHelper";

    /**
     * Same text as TAG.
     */
    public static final String DBKEY = TAG;

    /**
     * Passes the conversation id, userId, STATE_SUCCESS and the fixed arguments 8 and 1 to the
     * DAO, then wraps each row with the failed-message wrapper. Exceptions are swallowed, so a
     * non-null action is always called, possibly with an empty list.
     */
    public void queryNotSuccessList(String userId, String friendId, int type, Action<List<ConversationMsgWrapper>> action) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            String conversation_id = ConversationHelper.createConversationId(type, userId, friendId);
            List<ConversationMsgWrapper> list = new LinkedList<>();
            if (mEntityDao != null) {
                try {
                    List<ConversationMsgDBEntity> results = mEntityDao.queryNotSuccessList(conversation_id, userId, ConversationMsgWrapper.STATE_SUCCESS, 8, 1);

                    if (!ToolKit.isEmpty(results)) {
                        for (ConversationMsgDBEntity entity : results) {
                            list.add(ConversationHelper.wrapperFailedConversationMsgDBEntity(entity));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (action != null) {
                action.func(list);
            }
        });
    }


    /**
     * Uses the current time as the query timestamp. If request.from is set, it uses the stored
     * time of that message instead.
     */
    public void queryList(String userId, String friendId, int type, ConversationMsgListRequest request, int pageSize, Action<List<ConversationMsgWrapper>> action) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            String conversation_id = ConversationHelper.createConversationId(type, userId, friendId);
            List<ConversationMsgWrapper> list = new LinkedList<>();
            if (mEntityDao != null) {
                try {
                    long timeStamp = System.currentTimeMillis();

                    // If no row has that id, getMsgDBEntity returns null. The exception this
                    // causes is caught, and the callback gets an empty list. A null request ends
                    // the same way.
                    if (!TextUtils.isEmpty(request.from)) { // 定位查询
                        timeStamp = getMsgDBEntity(request.from).getMsgTime();
                    }

                    List<ConversationMsgDBEntity> results = mEntityDao.queryList(conversation_id, ConversationMsgWrapper.STATE_SUCCESS, timeStamp, pageSize);

                    if (!ToolKit.isEmpty(results)) {
                        // Reverses the DAO result before wrapping, so the callback sees rows in
                        // the opposite order to the query.
                        Collections.reverse(results);
                        for (ConversationMsgDBEntity entity : results) {
                            list.add(ConversationHelper.wrapperConversationMsgDBEntity(entity));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (action != null) {
                action.func(list);
            }
        });
    }


    /**
     * Runs on the caller's thread. The row must match both clientId and the derived conversation
     * id, and if none matches nothing happens.
     */
    public void delete(String userId, String friendId, int type, String clientId) {
        if (mEntityDao != null) {
            String conversationId = ConversationHelper.createConversationId(type, userId, friendId);
            ConversationMsgDBEntity back = mEntityDao.getMsgDBEntry(clientId, conversationId);
            if (null != back) {
                mEntityDao.delete(back);
            }
        }
    }

    /**
     * A group message uses gid as the "to" side of the conversation id; otherwise to_id is used.
     * Received messages are always stored as STATE_SUCCESS. The catch here also covers a null
     * receive.
     */
    public void insert(ConversationMsgReceive receive) {
        try {
            if (receive.isGroup()) {
                insert(receive.from_id, receive.gid, receive, ConversationMsgWrapper.STATE_SUCCESS);
            } else {
                insert(receive.from_id, receive.to_id, receive, ConversationMsgWrapper.STATE_SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a new row is added. An update of an existing row, an empty id, a null
     * DAO or any exception gives false.
     */
    public boolean insert(String from, String to, ConversationMsg msg, int state) {
        try {
            if (mEntityDao != null) {
                String msgId = msg.getServerId();
                // A server id means the server accepted the message, so the passed state is
                // replaced with STATE_SUCCESS.
                if (!TextUtils.isEmpty(msgId)) {
                    state = ConversationMsgWrapper.STATE_SUCCESS;
                }

                // The id falls back in order: server id, then client id, then local id, then
                // created_at. For example, an empty server id and client "c1" give msgId "c1" and
                // keep the passed state.
                if (TextUtils.isEmpty(msgId)) {
                    msgId = msg.getClientId();
                }

                if (TextUtils.isEmpty(msgId)) {
                    msgId = msg.getLocalId();
                }

                if (TextUtils.isEmpty(msgId)) {
                    msgId = msg.created_at;
                }

                if (TextUtils.isEmpty(msgId)) {
                    PLog.i(TAG, "insert msg failed :" + msg);
                    return false;
                }

                // The lookup is by id alone, across all conversations. A match only gets its time
                // and state refreshed; its content stays as it was.
                ConversationMsgDBEntity backEntity = getMsgDBEntity(msgId);
                if (backEntity != null) {
                    // If created_at is empty or does not parse, an exception is thrown here or
                    // further down; it is caught and the method returns false.
                    backEntity.setMsgTime(DateToolKit.getDateFromUTCTime(msg.created_at).getTime());
                    backEntity.setMsgState(state);
                    mEntityDao.update(backEntity);
                    return false;
                }

                // The conversation id is built from msg.cType and the from/to arguments, while the
                // from/to columns store the message's own from_id and to_id.
                String conversationId = ConversationHelper.createConversationId(msg.cType, from, to);
                ConversationMsgDBEntity entity = new ConversationMsgDBEntity();
                entity.setConversationId(conversationId);
                entity.setMsgId(msgId);
                entity.setMsgFromId(msg.from_id);
                entity.setMsgToId(msg.to_id);
                entity.setLocalFilePath(msg.getLocalFilePath());
                // Stores the whole message as JSON, so reading it back depends on the message
                // class staying compatible with Gson.
                entity.setContent(GsonParser.createJson(msg));
                entity.setMsgState(state);
                entity.setMsgTime(DateToolKit.getDateFromUTCTime(msg.created_at).getTime());

                mEntityDao.insert(entity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Searches by message id only, not by conversation.
     */
    public ConversationMsgDBEntity getMsgDBEntity(String clientId) {
        if (mEntityDao != null) {
            return mEntityDao.getMsgDBEntry(clientId);
        }
        return null;
    }

    /**
     * Writes one row's main columns to the log between divider lines.
     */
    private void printlnEntity(ConversationMsgDBEntity entity) {
        PLog.i(TAG, "----------------------------------------------------------------------------------------------------------------");
        PLog.i(TAG, "\n");
        PLog.i(TAG, "conversationId:" + entity.getConversationId());
        PLog.i(TAG, "msgId:" + entity.getMsgId());
        PLog.i(TAG, "content:" + entity.getContent());
        PLog.i(TAG, "success:" + entity.getSuccess());
        PLog.i(TAG, "msgTime:" + entity.getMsgTime());
        PLog.i(TAG, "\n");
        PLog.i(TAG, "----------------------------------------------------------------------------------------------------------------");
    }

    private final ConversationMsgDBEntryDao mEntityDao;

    public ConversationMsgDBHelper(ConversationMsgDBEntryDao entityDao) {
        this.mEntityDao = entityDao;
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs the action at once on the calling thread with the shared instance. A null action is
     * ignored.
     */
    public static void invoke(Action<ConversationMsgDBHelper> action) {
        if (action == null) {
            return;
        }
        action.func(getInstance());
    }

    private static final ConversationMsgDBHelper instance;

    static {
        AppDatabase appDatabase = AppDatabase.get();
        instance = new ConversationMsgDBHelper(appDatabase.conversationMsgDBEntryDao());
    }


    public static ConversationMsgDBHelper getInstance() {
        return instance;
    }
}
