/*
 * Gives the rest of the app one shared entry point for reading and writing friend and single-chat
 * rows through the FriendDao and SingleChatDao taken from AppDatabase. Every public method hands
 * its work to ThreadTool.postAsyncSingle and returns no value. Reads deliver either the result or
 * the caught exception through an ApiResult callback, while writes report nothing back. Friend
 * deletes, saves and updates (all but updateAllOfflineToDataBase) also keep FriendDecorate's
 * remark map in step with the rows, and chat writes touch only SingleChatDao.
 */
package com.cybemex.lib_common.database_api;

import com.garteria.thread.ThreadTool;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_datasource.bean.SingleChat;
import com.cybemex.lib_datasource.dao.FriendDao;
import com.cybemex.lib_datasource.dao.SingleChatDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.mirezo.action.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FriendDataBaseAPI {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private static volatile FriendDataBaseAPI mInstance;
    /**
     * Both DAOs are fetched once, when the single instance is built, so AppDatabase.get() must
     * already work by the first getInstance call.
     */
    private final FriendDao friendDao = AppDatabase.get().friendDao();
    private final SingleChatDao singleChatDao = AppDatabase.get().singleChatDao();

    private FriendDataBaseAPI() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static FriendDataBaseAPI getInstance() {
        if (mInstance == null) {
            synchronized (FriendDataBaseAPI.class) {
                if (mInstance == null) {
                    mInstance = new FriendDataBaseAPI();
                }
            }
        }
        return mInstance;
    }

    /**
     * Any exception from the DAO is caught inside the task and sent as onResult(null, e) rather
     * than escaping it; a null apiResult simply discards the result.
     */
    public void getFriendBySearch(String search, int page, int size, ApiResult<List<Friend>> apiResult) {
        ThreadTool.postAsyncSingle(() -> {
            try {
                List<Friend> list = friendDao.queryBySearch(search, page, size);
                if (apiResult != null) {
                    apiResult.onResult(list, null);
                }
            } catch (Exception e) {
                if (apiResult != null) {
                    apiResult.onResult(null, e);
                }
            }
        });
    }

    public void getFriendById(String id, ApiResult<Friend> apiResult) {
        ThreadTool.postAsyncSingle(() -> {
            try {
                Friend entity = friendDao.queryOne(id);
                if (apiResult != null) {
                    apiResult.onResult(entity, null);
                }
            } catch (Exception e) {
                if (apiResult != null) {
                    apiResult.onResult(null, e);
                }
            }
        });
    }

    public void getFriendPage(int page, int size, ApiResult<List<Friend>> apiResult) {
        ThreadTool.postAsyncSingle(() -> {
            try {
                List<Friend> list = friendDao.query(page, size);
                if (apiResult != null) {
                    apiResult.onResult(list, null);
                }
            } catch (Exception e) {
                if (apiResult != null) {
                    apiResult.onResult(null, e);
                }
            }
        });
    }

    /**
     * The remark entry is dropped from memory only; saveToSP is not called here, so the stored
     * remark data changes only at the next save, update or clear.
     */
    public void deleteFriendById(String id) {
        ThreadTool.postAsyncSingle(() -> {
            friendDao.delete(id);
            FriendDecorate.removeByIdDecorateMap(id);
        });
    }

    public void deleteFriendByIds(List<String> idList) {
        ThreadTool.postAsyncSingle(() -> {
            if (idList != null) {
                // The loop walks a copy, so changes the caller makes to idList afterwards cannot
                // disturb the iteration; a null list does nothing.
                ArrayList<String> deleteAllList = new ArrayList<>(idList);
                if (deleteAllList.size() > 0) {
                    for (String id : deleteAllList) {
                        friendDao.delete(id);
                        FriendDecorate.removeByIdDecorateMap(id);
                    }
                }
            }
        });
    }

    /**
     * Replaces the whole friend table. The remark map and its stored copy are cleared before the
     * rows are deleted, so remarks afterwards come only from the new list. Each item gets
     * initStatus before insert, and the map is persisted once after the loop rather than per item.
     */
    public void saveListToDataBase(List<Friend> list) {
        ThreadTool.postAsyncSingle(() -> {
            FriendDecorate.clearDecorateMap();
            friendDao.deleteAll();
            ArrayList<Friend> safeList = new ArrayList<>(list);
            for (Friend item : safeList) {
                item.initStatus();
                friendDao.insert(item);
                FriendDecorate.refreshDecorateMap(item);
            }
            FriendDecorate.saveToSP();
        });
    }

    /**
     * Updates rows in place without clearing first; an item whose remark is now empty loses its
     * map entry through refreshDecorateMap, and the map is saved once at the end.
     */
    public void updateListToDataBase(List<Friend> list) {
        ThreadTool.postAsyncSingle(() -> {
            ArrayList<Friend> safeList = new ArrayList<>(list);
            for (Friend item : safeList) {
                item.initStatus();
                friendDao.update(item);
                FriendDecorate.refreshDecorateMap(item);
            }
            FriendDecorate.saveToSP();
        });
    }

    public void updateOneToDataBase(Friend one) {
        ThreadTool.postAsyncSingle(() -> {
            one.initStatus();
            friendDao.update(one);
            FriendDecorate.refreshDecorateMap(one);
            FriendDecorate.saveToSP();
        });
    }

    public void updateAllOfflineToDataBase() {
        ThreadTool.postAsyncSingle(() -> {
            friendDao.updateAllOffline();
        });
    }

    /**
     * Same replace-all order as for friends: every chat row is deleted, then each item from a copy
     * of list is given initTime and inserted.
     */
    public void saveChatListToDataBase(List<SingleChat> list) {
        ThreadTool.postAsyncSingle(() -> {
            singleChatDao.deleteAll();
            ArrayList<SingleChat> chats = new ArrayList<>(list);
            for (SingleChat item : chats) {
                item.initTime();
                singleChatDao.insert(item);
            }
        });
    }

    public void updateClearAllUnreadCountToDataBase() {
        ThreadTool.postAsyncSingle(() -> {
            singleChatDao.clearAllUnreadCount();
        });
    }

    /**
     * Merges one incoming message into the chat found by chat.ui.id. If a row exists, its text,
     * time and ui are overwritten from chat and its stored unread_count is raised by one unless
     * isInBox, so a stored 3 becomes 4. Otherwise the passed chat itself is inserted, with its own
     * unread_count raised when not in the box. With isInBox true the count is left unchanged in
     * both branches.
     */
    public void updateOrInsertSingleChat(SingleChat chat, boolean isInBox) {
        ThreadTool.postAsyncSingle(() -> {
            SingleChat aChat = singleChatDao.queryOne(chat.ui.id);
            if (aChat != null) {
                aChat.last_msg_text = chat.last_msg_text;
                aChat.msg_time = chat.msg_time;
                aChat.ui = chat.ui;
                if (!isInBox) {
                    aChat.unread_count += 1;
                }
                singleChatDao.update(aChat);
            } else {
                if (!isInBox) {
                    chat.unread_count += 1;
                }
                singleChatDao.insert(chat);
            }
        });
    }

    public void updateSingleChat(SingleChat aChat) {
        ThreadTool.postAsyncSingle(() -> {
            singleChatDao.update(aChat);
        });
    }

    public void deleteChatListByIds(List<String> idList) {
        ThreadTool.postAsyncSingle(() -> {
            // A null or empty list is a no-op; here idList is iterated directly, without the copy
            // deleteFriendByIds makes.
            if (idList != null && idList.size() > 0) {
                for (String id : idList) {
                    singleChatDao.deleteById(id);
                }
            }
        });
    }

    public void deleteChatListById(String id) {
        ThreadTool.postAsyncSingle(() -> {
            singleChatDao.deleteById(id);
        });
    }

    /**
     * Same callback contract as the friend reads: the list on success, or null and the caught
     * exception.
     */
    public void getSingleChatList(int page, int size, ApiResult<List<SingleChat>> apiResult) {
        ThreadTool.postAsyncSingle(() -> {
            try {
                List<SingleChat> list = singleChatDao.query(page, size);
                if (apiResult != null) {
                    apiResult.onResult(list, null);
                }
            } catch (Exception e) {
                if (apiResult != null) {
                    apiResult.onResult(null, e);
                }
            }
        });
    }
}
