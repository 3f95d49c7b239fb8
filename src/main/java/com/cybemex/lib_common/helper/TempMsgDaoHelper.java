/*
 * Stores temporary private messages exchanged inside a room in two linked tables. One conversation
 * row per room, self and other user carries an unread count and a random uniqueId, and each
 * message row points back to it through ownerId. insertRoomTempMsg creates the conversation on the
 * first message; after that it appends messages and raises the conversation's unread count.
 * Removal deletes messages by each conversation's uniqueId before deleting the conversations. A
 * third table keeps when the user last entered or left each room, and blacklist calls go to
 * BlackListManager.
 */
package com.cybemex.lib_common.helper;

import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.manager.BlackListManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_datasource.bean.TempMsgBean;
import com.cybemex.lib_datasource.bean.TempMsgListBean;
import com.cybemex.lib_datasource.bean.TempMsgRecordBean;
import com.cybemex.lib_datasource.dao.TempMsgBlackDao;
import com.cybemex.lib_datasource.dao.TempMsgDao;
import com.cybemex.lib_datasource.dao.TempMsgListDao;
import com.cybemex.lib_datasource.dao.TempRecordDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class TempMsgDaoHelper {
    private static final String TAG = "TempMsgDaoHelper";

    /**
     * The four DAOs are taken from AppDatabase when the helper is created and are used for its
     * whole life.
     */
    private final TempMsgDao tempMsgDao = AppDatabase.get().tempMsgDao();
    private final TempMsgListDao tempMsgListDao = AppDatabase.get().tempMsgListDao();
    private final TempMsgBlackDao tempMsgBlackDao = AppDatabase.get().tempMsgBlackDao();
    private final TempRecordDao tempRecordDao = AppDatabase.get().tempRecordDao();

    /**
     * Sets the unread count to zero through the two-argument updateUnReadCount with self and
     * other, inside SafeUtils.run.
     */
    public void clearAllReadCount(String self, String other) {
        SafeUtils.run(() -> tempMsgListDao.updateUnReadCount(self, other, 0));
    }

    /**
     * Reads the unread count that the list DAO reports for this room and user.
     */
    public int getUnReadTotalCount(String roomId, String selfId) {
        int unread = tempMsgListDao.getUnReadCount(roomId, selfId);
        Logger.d(TAG, "getUnReadTotalCount: " + unread);
        return unread;
    }

    /**
     * Conversation rows for this user in a room, as written by insertRoomTempMsg.
     */
    public List<TempMsgListBean> getRoomTempMsgListRecords(String roomId, String self) {
        return tempMsgListDao.queryAll(roomId, self);
    }

    /**
     * Finds the conversation first and reads its messages by uniqueId; returns null when no
     * conversation exists.
     */
    public List<TempMsgBean> getRoomTempMsgRecords(String roomId, String self, String other) {
        TempMsgListBean listBean = tempMsgListDao.query(roomId, self, other);
        if (listBean == null) {
            return null;
        }
        return tempMsgDao.queryAll(listBean.getUniqueId());
    }

    /**
     * uniqueId is a conversation id, matched against each message's ownerId.
     */
    public List<TempMsgBean> getRoomTempMsgRecords(String uniqueId) {
        return tempMsgDao.queryAll(uniqueId);
    }

    /**
     * The self and other users come from RoomTempManager given sender and receiver, and the
     * conversation is looked up by room, self id and other id.
     */
    public void insertRoomTempMsg(String roomId, EnterRoomResult.EnterRoomUserItem sender, EnterRoomResult.EnterRoomUserItem receiver, boolean isRead, String content, String image, Date date, boolean isLobby) {
        SafeUtils.run(() -> {
            EnterRoomResult.EnterRoomUserItem user = RoomTempManager.INSTANCE.getOtherUser(sender, receiver);
            EnterRoomResult.EnterRoomUserItem self = RoomTempManager.INSTANCE.getSelfUser(sender, receiver);
            TempMsgListBean listBean = tempMsgListDao.query(roomId, self.id, user.id);
            // First message with this user in this room: a new conversation gets a random
            // uniqueId, and its unread count starts at 1 for an unread message and 0 for a read
            // one.
            if (listBean == null) {
                String uniqueId = UUID.randomUUID().toString();
                TempMsgListBean msgListBean = new TempMsgListBean();
                msgListBean.other = user.id;
                msgListBean.otherIcon = user.avatar;
                msgListBean.otherName = user.name;
                msgListBean.sex = user.sex;
                msgListBean.self = self.id;
                msgListBean.roomId = roomId;
                msgListBean.unread = isRead ? 0 : 1;
                msgListBean.uniqueId = uniqueId;
                long listRow = tempMsgListDao.insert(msgListBean);
                Logger.d(TAG, "insertRoomTempMsg List: " + listRow);
                TempMsgBean msgBean = new TempMsgBean();
                msgBean.content = content;
                msgBean.date = date;
                msgBean.image = image;
                // Ties the message to the conversation inserted just above through the same
                // uniqueId, which is how later queries by uniqueId find it.
                msgBean.ownerId = uniqueId;
                msgBean.sender = sender.id;
                msgBean.receiver = receiver.id;
                msgBean.lobby = isLobby;
                msgBean.unread = isRead ? 0 : 1;
                long msgRow = tempMsgDao.insert(msgBean);
                Logger.d(TAG, "insertRoomTempMsg: " + msgRow);
            } else {
                TempMsgBean msgBean = new TempMsgBean();
                msgBean.content = content;
                msgBean.date = date;
                msgBean.image = image;
                // Existing conversation: the message reuses its uniqueId as owner.
                msgBean.ownerId = listBean.uniqueId;
                msgBean.sender = sender.id;
                msgBean.receiver = receiver.id;
                msgBean.lobby = isLobby;
                msgBean.unread = isRead ? 0 : 1;
                long msgRow = tempMsgDao.insert(msgBean);
                Logger.d(TAG, "insertRoomTempMsg: " + msgRow);
                // Example: unread 2 plus an unread message gives 3; a read message keeps 2, but
                // the row is still updated.
                if (!isRead) {
                    listBean.unread++;
                }
                tempMsgListDao.update(listBean);
            }
        });
    }

    /**
     * Same as the full version with isLobby false.
     */
    public void insertRoomTempMsg(String roomId, EnterRoomResult.EnterRoomUserItem sender, EnterRoomResult.EnterRoomUserItem receiver, boolean isRead, String content, String image, Date date) {
        insertRoomTempMsg(roomId, sender, receiver, isRead, content, image, date, false);
    }

    /**
     * Membership is decided by BlackListManager for other alone.
     */
    public boolean hasInBlackList(String roomId, String self, String other) {
        return BlackListManager.getInstance().has(other);
    }

    /**
     * Skips the add when other is already listed.
     */
    public void addIntoBlackList(String roomId, String self, String other) {
        if (hasInBlackList(roomId, self, other)) {
            return;
        }
        BlackListManager.getInstance().add(other);
    }

    public void removeBlackList(String roomId, String other) {
    }

    /**
     * Messages of every matching conversation are removed before the conversation rows, since
     * messages are found only through those conversations' uniqueId.
     */
    public void removeTempMsg(String roomId, String self, String other) {
        List<TempMsgListBean> tempMsgBeans = tempMsgListDao.queryAll(roomId, self, other);
        for (TempMsgListBean msgListBean : tempMsgBeans) {
            tempMsgDao.removeIf(msgListBean.uniqueId);
        }
        tempMsgListDao.removeIf(roomId, self, other);
    }

    /**
     * Same order as above, applied to every conversation this user has in the room.
     */
    public void removeTempMsg(String roomId, String self) {
        List<TempMsgListBean> tempMsgBeans = tempMsgListDao.queryAll(roomId, self);
        for (TempMsgListBean msgListBean : tempMsgBeans) {
            tempMsgDao.removeIf(msgListBean.uniqueId);
        }
        tempMsgListDao.removeIf(roomId, self);
    }

    /**
     * Zeroes the conversation's unread count, then marks as read only the messages whose lobby
     * flag equals lobby, updating each one on its own, all inside SafeUtils.run.
     */
    public void clearUnReadCount(String roomId, String selfId, String sender, boolean lobby) {
        SafeUtils.run(() -> {
            tempMsgListDao.updateUnReadCount(roomId, selfId, sender, 0);
            TempMsgListBean listBean = tempMsgListDao.query(roomId, selfId, sender);
            String uniqueId = listBean.uniqueId;
            List<TempMsgBean> tempMsgBeans = tempMsgDao.queryAll(uniqueId);
            for (TempMsgBean msgBean : tempMsgBeans) {
                if (msgBean.isLobby() == lobby) {
                    msgBean.setUnread(0);
                    tempMsgDao.update(msgBean);
                }
            }
        });
    }


    /**
     * Keeps one record per room and user: entering sets enterTime to now and leaveTime to 0, and
     * inserts the record if none exists.
     */
    public void recordEnterRoom(String roomId, String selfId) {
        TempMsgRecordBean queryBean = tempRecordDao.queryIf(roomId, selfId);
        if (queryBean != null) {
            queryBean.enterTime = System.currentTimeMillis();
            queryBean.leaveTime = 0;
            tempRecordDao.update(queryBean);
        } else {
            TempMsgRecordBean recordBean = new TempMsgRecordBean();
            recordBean.roomId = roomId;
            recordBean.selfId = selfId;
            recordBean.enterTime = System.currentTimeMillis();
            recordBean.leaveTime = 0;
            tempRecordDao.insert(recordBean);
        }
    }

    /**
     * Mirror of recordEnterRoom: leaveTime becomes now and enterTime 0, so at most one of the two
     * times is set.
     */
    public void recordLeaveRoom(String roomId, String selfId) {
        TempMsgRecordBean queryBean = tempRecordDao.queryIf(roomId, selfId);
        if (queryBean != null) {
            queryBean.enterTime = 0;
            queryBean.leaveTime = System.currentTimeMillis();
            tempRecordDao.update(queryBean);
        } else {
            TempMsgRecordBean recordBean = new TempMsgRecordBean();
            recordBean.roomId = roomId;
            recordBean.selfId = selfId;
            recordBean.enterTime = 0;
            recordBean.leaveTime = System.currentTimeMillis();
            tempRecordDao.insert(recordBean);
        }
    }

    /**
     * Deletes this room's record for the user inside SafeUtils.run.
     */
    public void removeRoomRecord(String roomId, String selfId) {
        SafeUtils.run(() -> {
            tempRecordDao.removeIf(roomId, selfId);
        });
    }

    /**
     * Every room record for this user, across all rooms.
     */
    public List<TempMsgRecordBean> getAllRoomRecord(String selfId) {
        return tempRecordDao.queryAll(selfId);
    }

    /**
     * Looks up a single message by the given id through queryIf.
     */
    public TempMsgBean getTempMsgByUniqueId(String uniqueId) {
        return tempMsgDao.queryIf(uniqueId);
    }

}
