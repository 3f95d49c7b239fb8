/*
 * Keeps a single static Room database for the app and exposes one DAO getter per table group. init
 * must run before get, because get returns null until the first build. Each init call builds a new
 * database and replaces the shared reference. The builder allows queries on the main thread and
 * registers the migrations from Migrations.
 */
package com.cybemex.lib_datasource.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cybemex.lib_datasource.dao.ConversationMsgDBEntryDao;
import com.cybemex.lib_datasource.dao.EmojiDao;
import com.cybemex.lib_datasource.dao.FriendDao;
import com.cybemex.lib_datasource.dao.MiniGameAIRecordEntityDao;
import com.cybemex.lib_datasource.dao.MiniGameLaunchRecordDao;
import com.cybemex.lib_datasource.dao.MiniGameRecordEntityDao;
import com.cybemex.lib_datasource.dao.MusicDao;
import com.cybemex.lib_datasource.dao.PayAssitDao;
import com.cybemex.lib_datasource.dao.PayOrderDao;
import com.cybemex.lib_datasource.dao.SingleChatDao;
import com.cybemex.lib_datasource.dao.TempMsgBlackDao;
import com.cybemex.lib_datasource.dao.TempMsgDao;
import com.cybemex.lib_datasource.dao.TempMsgListDao;
import com.cybemex.lib_datasource.dao.TempRecordDao;
import com.cybemex.lib_datasource.migration.Migrations;

public abstract class AppDatabase extends RoomDatabase {

    public static String userID = "";

    public static AppDatabase get() {
        return instance;
    }

    /**
     * volatile, so a thread calling get sees an instance that init published on another thread.
     */
    private static volatile AppDatabase instance;

    public static void init(Context context) {
        create(context);
    }

    private static void create(Context context) {
        RoomDatabase.Builder builder;
        // Uses the application context so the database never keeps an Activity alive.
        builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "wanka_database");
        // Turns off Room's check that would otherwise throw when a query runs on the main thread.
        builder.allowMainThreadQueries();
        // Opening a database at an older version that has no registered migration path makes Room
        // throw.
        builder.addMigrations(Migrations.getMigrations());
        instance = (AppDatabase) builder.build();
    }

    /**
     * Room supplies the implementations of these abstract getters, such as TempRecordDao_Impl for
     * tempRecordDao.
     */
    public abstract ConversationMsgDBEntryDao conversationMsgDBEntryDao();

    public abstract FriendDao friendDao();

    public abstract SingleChatDao singleChatDao();

    public abstract MusicDao musicDao();

    public abstract EmojiDao emojiDao();

    public abstract MiniGameLaunchRecordDao miniGameLaunchRecordDao();

    public abstract MiniGameRecordEntityDao miniGameRecordEntityDao();

    public abstract MiniGameAIRecordEntityDao miniGameAIRecordEntityDao();

    public abstract PayAssitDao payAssitDao();

    public abstract PayOrderDao payOrderDao();

    public abstract TempMsgDao tempMsgDao();

    public abstract TempMsgListDao tempMsgListDao();

    public abstract TempMsgBlackDao tempMsgBlackDao();

    public abstract TempRecordDao tempRecordDao();

}
