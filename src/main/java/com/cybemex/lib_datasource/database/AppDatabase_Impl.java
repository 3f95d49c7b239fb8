/*
 * Builds and runs the SQLite store for a Room database of fourteen tables, one for each DAO type
 * the class hands out. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates the tables and reacts to create, open and migrate events. createInvalidationTracker
 * watches the same fourteen tables, clearAllTables empties them, and each DAO accessor lazily
 * builds one DAO bound to this database. Every place that lists tables (create, drop, validate,
 * tracker, clear) must name the same set, or a table will exist but be left unchecked, unobserved
 * or uncleared.
 */
package com.cybemex.lib_datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cybemex.lib_datasource.dao.ConversationMsgDBEntryDao;
import com.cybemex.lib_datasource.dao.ConversationMsgDBEntryDao_Impl;
import com.cybemex.lib_datasource.dao.EmojiDao;
import com.cybemex.lib_datasource.dao.EmojiDao_Impl;
import com.cybemex.lib_datasource.dao.FriendDao;
import com.cybemex.lib_datasource.dao.FriendDao_Impl;
import com.cybemex.lib_datasource.dao.MiniGameAIRecordEntityDao;
import com.cybemex.lib_datasource.dao.MiniGameAIRecordEntityDao_Impl;
import com.cybemex.lib_datasource.dao.MiniGameLaunchRecordDao;
import com.cybemex.lib_datasource.dao.MiniGameLaunchRecordDao_Impl;
import com.cybemex.lib_datasource.dao.MiniGameRecordEntityDao;
import com.cybemex.lib_datasource.dao.MiniGameRecordEntityDao_Impl;
import com.cybemex.lib_datasource.dao.MusicDao;
import com.cybemex.lib_datasource.dao.MusicDao_Impl;
import com.cybemex.lib_datasource.dao.PayAssitDao;
import com.cybemex.lib_datasource.dao.PayAssitDao_Impl;
import com.cybemex.lib_datasource.dao.PayOrderDao;
import com.cybemex.lib_datasource.dao.PayOrderDao_Impl;
import com.cybemex.lib_datasource.dao.SingleChatDao;
import com.cybemex.lib_datasource.dao.SingleChatDao_Impl;
import com.cybemex.lib_datasource.dao.TempMsgBlackDao;
import com.cybemex.lib_datasource.dao.TempMsgBlackDao_Impl;
import com.cybemex.lib_datasource.dao.TempMsgDao;
import com.cybemex.lib_datasource.dao.TempMsgDao_Impl;
import com.cybemex.lib_datasource.dao.TempMsgListDao;
import com.cybemex.lib_datasource.dao.TempMsgListDao_Impl;
import com.cybemex.lib_datasource.dao.TempRecordDao;
import com.cybemex.lib_datasource.dao.TempRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Applies to the whole class, so any unchecked generic use or deprecated Room API call below
 * compiles without a warning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached Friend DAO, null until friendDao() first runs; volatile so a value set inside the
  // synchronized block is seen by threads reading it on the unlocked fast path.
  private volatile FriendDao _friendDao;

  // Cached PayOrder DAO, filled once by payOrderDao() under the database lock and read without the
  // lock afterwards.
  private volatile PayOrderDao _payOrderDao;

  // Cached PayAssit DAO, created on first call to payAssitDao().
  private volatile PayAssitDao _payAssitDao;

  // Cached conversation message DAO, created on first call to conversationMsgDBEntryDao().
  private volatile ConversationMsgDBEntryDao _conversationMsgDBEntryDao;

  // Cached SingleChat DAO, created on first call to singleChatDao().
  private volatile SingleChatDao _singleChatDao;

  // Cached music DAO, created on first call to musicDao().
  private volatile MusicDao _musicDao;

  // Cached emoji DAO, created on first call to emojiDao().
  private volatile EmojiDao _emojiDao;

  // Cached TempMsg DAO, created on first call to tempMsgDao().
  private volatile TempMsgDao _tempMsgDao;

  // Cached TempMsgList DAO, created on first call to tempMsgListDao().
  private volatile TempMsgListDao _tempMsgListDao;

  // Cached TempMsgBlack DAO, created on first call to tempMsgBlackDao().
  private volatile TempMsgBlackDao _tempMsgBlackDao;

  // Cached temp record DAO, created on first call to tempRecordDao(); it serves the
  // TempMsgRecordBean table.
  private volatile TempRecordDao _tempRecordDao;

  // Cached mini game AI record DAO, created on first call to miniGameAIRecordEntityDao().
  private volatile MiniGameAIRecordEntityDao _miniGameAIRecordEntityDao;

  // Cached mini game launch record DAO, created on first call to miniGameLaunchRecordDao(); it
  // serves the MiniGameLaunchRecordEntity table.
  private volatile MiniGameLaunchRecordDao _miniGameLaunchRecordDao;

  // Cached mini game record DAO, created on first call to miniGameRecordEntityDao().
  private volatile MiniGameRecordEntityDao _miniGameRecordEntityDao;

  // Wraps the schema delegate in a RoomOpenHelper callback, then asks the configured factory for
  // the SupportSQLiteOpenHelper that will open the file; nothing is opened here, only when a
  // readable or writable database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2, which the open helper compares with the version
    // stored in the database file to decide whether to create, migrate or just open it; any change
    // to the tables below needs this number, the hashes and the validation maps changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Friend is keyed on the text column _id, which is not a rowid alias, so every insert must
        // supply a non-null _id and a second row with the same _id breaks the primary key
        // constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Friend` (`_id` TEXT NOT NULL, `sex` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `signature` TEXT, `status` TEXT, `uid` INTEGER NOT NULL, `id` TEXT, `remark` TEXT, `in_top` INTEGER NOT NULL, `online` INTEGER NOT NULL, `in_room` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `experience` INTEGER, `win` INTEGER, `lose` INTEGER, `escape` INTEGER, `level` INTEGER, PRIMARY KEY(`_id`))");
        // PayOrder declares id as INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite treats it
        // as the rowid: an insert with a null id gets max(rowid)+1, and ids of deleted rows can be
        // handed out again (with rows 1..5 and 5 deleted, the next null insert gets 5).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PayOrder` (`id` INTEGER, `userId` TEXT, `orderId` TEXT, `packageName` TEXT, `productId` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseData` TEXT, `signature` TEXT, `otherData1` TEXT, `otherData2` TEXT, `orderState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PayAssit follows the same rowid-alias pattern as PayOrder, so a null id is filled in by
        // SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PayAssit` (`id` INTEGER, `orderId` TEXT, `extra1` TEXT, `extra2` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite track the highest id ever used in sqlite_sequence, so ids of
        // deleted messages are never reused, unlike the PayOrder table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMsgDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT, `content` TEXT, `msgId` TEXT, `msgTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `msgState` INTEGER NOT NULL, `localFilePath` TEXT, `reserved1` TEXT, `reserved2` TEXT, `msgFromId` TEXT, `msgToId` TEXT)");
        // SingleChat has its own surrogate key primary_key, so the _id and id columns carry no
        // uniqueness rule and the schema alone allows several rows for the same _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SingleChat` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_id` TEXT, `last_read_at` TEXT, `last_msg_at` TEXT, `unread_count` INTEGER NOT NULL, `last_msg_text` TEXT, `msg_time` INTEGER NOT NULL, `id` TEXT, `sex` INTEGER, `name` TEXT, `image` TEXT)");
        // Almost every MusicInfo column is NOT NULL (only sizeDes, status and approve may be
        // null), so an insert with a null in, for example, play_url or FileHash fails with a
        // constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`_mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `author_name` TEXT NOT NULL, `song_name` TEXT NOT NULL, `timelength` INTEGER NOT NULL, `sizeDes` TEXT, `id` TEXT NOT NULL, `img` TEXT NOT NULL, `play_url` TEXT NOT NULL, `lyric_url` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `music_type` TEXT NOT NULL, `localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `speed` TEXT NOT NULL, `state` INTEGER NOT NULL, `oId` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `alias` TEXT NOT NULL, `FileHash` TEXT NOT NULL, `status` INTEGER, `approve` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmojiBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rev` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `type` TEXT, `user_id` TEXT, `name` TEXT, `remote_zip` TEXT, `thumbnail` TEXT, `thumbnail_name` TEXT, `itemsJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `sender` TEXT, `receiver` TEXT, `content` TEXT, `image` TEXT, `lobby` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgListBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uniqueId` TEXT, `roomId` TEXT, `self` TEXT, `other` TEXT, `otherIcon` TEXT, `otherName` TEXT, `sex` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBlackBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `blockId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgRecordBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `enterTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL)");
        // The three MiniGame tables use AUTOINCREMENT on an id that is not declared NOT NULL; the
        // validation maps below mirror that by marking id as nullable while still giving it
        // primary key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameAIRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `user_token` TEXT, `game_type` TEXT, `ai_level` INTEGER NOT NULL, `winning_streak` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameLaunchRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `game_type` TEXT, `game_launch_json` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MiniGameRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `user_token` TEXT, `game_record_id` TEXT, `game_type` TEXT, `game_cost_time` INTEGER NOT NULL, `game_score_record_value` INTEGER NOT NULL, `extra_data1` TEXT, `extra_data2` TEXT)");
        // room_master_table holds the schema identity that the open helper checks on every open;
        // it is not dropped by dropAllTables or emptied by clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so re-creation overwrites
        // the stored hash instead of adding a second; the string must equal the identity hash
        // passed to RoomOpenHelper further down, or opening this database is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34655fb29b7eb9179bec2a3290135ad0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Friend`");
        _db.execSQL("DROP TABLE IF EXISTS `PayOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `PayAssit`");
        _db.execSQL("DROP TABLE IF EXISTS `ConversationMsgDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SingleChat`");
        _db.execSQL("DROP TABLE IF EXISTS `MusicInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `EmojiBean`");
        _db.execSQL("DROP TABLE IF EXISTS `TempMsgBean`");
        _db.execSQL("DROP TABLE IF EXISTS `TempMsgListBean`");
        _db.execSQL("DROP TABLE IF EXISTS `TempMsgBlackBean`");
        _db.execSQL("DROP TABLE IF EXISTS `TempMsgRecordBean`");
        _db.execSQL("DROP TABLE IF EXISTS `MiniGameAIRecordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MiniGameLaunchRecordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MiniGameRecordEntity`");
        // mCallbacks can be null when no callbacks were registered, so each notification loop
        // checks it first.
        if (mCallbacks != null) {
          // Size is read once and the list is walked by index, so all registered callbacks are
          // told about the destructive migration after every drop has run.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 18 equals the number of Friend columns put below, so the map is built
        // without resizing.
        final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, declared type, notNull, primary key position (1 for the first
        // key column, 0 for none), default value and origin; _id here is TEXT, not null and the
        // single key column, matching the CREATE TABLE statement above.
        _columnsFriend.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("in_top", new TableInfo.Column("in_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("in_room", new TableInfo.Column("in_room", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("experience", new TableInfo.Column("experience", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("win", new TableInfo.Column("win", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("lose", new TableInfo.Column("lose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("escape", new TableInfo.Column("escape", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriend.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected; an index added to the real table without a
        // matching entry here would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriend = new TableInfo("Friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        // Reads the live column, foreign key and index layout of Friend from the opened database,
        // so a table altered by hand or by a faulty migration shows up as a difference.
        final TableInfo _existingFriend = TableInfo.read(_db, "Friend");
        // On failure the result text names the table and entity class, then prints Expected and
        // Found, which is what appears when the open helper rejects the schema.
        if (! _infoFriend.equals(_existingFriend)) {
          return new RoomOpenHelper.ValidationResult(false, "Friend(com.cybemex.lib_datasource.bean.Friend).\n"
                  + " Expected:\n" + _infoFriend + "\n"
                  + " Found:\n" + _existingFriend);
        }
        final HashMap<String, TableInfo.Column> _columnsPayOrder = new HashMap<String, TableInfo.Column>(12);
        // id is marked nullable (false) yet primary key position 1, matching the PayOrder DDL
        // where the rowid-alias key has no NOT NULL clause.
        _columnsPayOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("purchaseData", new TableInfo.Column("purchaseData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("otherData1", new TableInfo.Column("otherData1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("otherData2", new TableInfo.Column("otherData2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayOrder.put("orderState", new TableInfo.Column("orderState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayOrder = new TableInfo("PayOrder", _columnsPayOrder, _foreignKeysPayOrder, _indicesPayOrder);
        final TableInfo _existingPayOrder = TableInfo.read(_db, "PayOrder");
        if (! _infoPayOrder.equals(_existingPayOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "PayOrder(com.cybemex.lib_datasource.bean.PayOrder).\n"
                  + " Expected:\n" + _infoPayOrder + "\n"
                  + " Found:\n" + _existingPayOrder);
        }
        // PayAssit is checked the same way with its four columns; only id is part of the key.
        final HashMap<String, TableInfo.Column> _columnsPayAssit = new HashMap<String, TableInfo.Column>(4);
        _columnsPayAssit.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayAssit.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayAssit.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayAssit.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayAssit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayAssit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayAssit = new TableInfo("PayAssit", _columnsPayAssit, _foreignKeysPayAssit, _indicesPayAssit);
        final TableInfo _existingPayAssit = TableInfo.read(_db, "PayAssit");
        if (! _infoPayAssit.equals(_existingPayAssit)) {
          return new RoomOpenHelper.ValidationResult(false, "PayAssit(com.cybemex.lib_datasource.bean.PayAssit).\n"
                  + " Expected:\n" + _infoPayAssit + "\n"
                  + " Found:\n" + _existingPayAssit);
        }
        final HashMap<String, TableInfo.Column> _columnsConversationMsgDBEntity = new HashMap<String, TableInfo.Column>(12);
        // Unlike PayOrder, this id is NOT NULL with AUTOINCREMENT, so notNull is true here;
        // flipping either flag without the DDL would fail validation on every open.
        _columnsConversationMsgDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("msgTime", new TableInfo.Column("msgTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("msgState", new TableInfo.Column("msgState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("msgFromId", new TableInfo.Column("msgFromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMsgDBEntity.put("msgToId", new TableInfo.Column("msgToId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMsgDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationMsgDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationMsgDBEntity = new TableInfo("ConversationMsgDBEntity", _columnsConversationMsgDBEntity, _foreignKeysConversationMsgDBEntity, _indicesConversationMsgDBEntity);
        final TableInfo _existingConversationMsgDBEntity = TableInfo.read(_db, "ConversationMsgDBEntity");
        if (! _infoConversationMsgDBEntity.equals(_existingConversationMsgDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationMsgDBEntity(com.cybemex.lib_datasource.bean.ConversationMsgDBEntity).\n"
                  + " Expected:\n" + _infoConversationMsgDBEntity + "\n"
                  + " Found:\n" + _existingConversationMsgDBEntity);
        }
        // SingleChat has 11 columns with primary_key as its only key column; sex is a nullable
        // INTEGER here, while in TempMsgListBean sex is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSingleChat = new HashMap<String, TableInfo.Column>(11);
        _columnsSingleChat.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("_id", new TableInfo.Column("_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("last_read_at", new TableInfo.Column("last_read_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("last_msg_at", new TableInfo.Column("last_msg_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("last_msg_text", new TableInfo.Column("last_msg_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("msg_time", new TableInfo.Column("msg_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("sex", new TableInfo.Column("sex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChat.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleChat = new TableInfo("SingleChat", _columnsSingleChat, _foreignKeysSingleChat, _indicesSingleChat);
        final TableInfo _existingSingleChat = TableInfo.read(_db, "SingleChat");
        if (! _infoSingleChat.equals(_existingSingleChat)) {
          return new RoomOpenHelper.ValidationResult(false, "SingleChat(com.cybemex.lib_datasource.bean.SingleChat).\n"
                  + " Expected:\n" + _infoSingleChat + "\n"
                  + " Found:\n" + _existingSingleChat);
        }
        // MusicInfo has 22 columns, 19 of them marked notNull to match the DDL; sizeDes, status
        // and approve are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<String, TableInfo.Column>(22);
        _columnsMusicInfo.put("_mid", new TableInfo.Column("_mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("song_name", new TableInfo.Column("song_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("timelength", new TableInfo.Column("timelength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("sizeDes", new TableInfo.Column("sizeDes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("play_url", new TableInfo.Column("play_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("lyric_url", new TableInfo.Column("lyric_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("music_type", new TableInfo.Column("music_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("oId", new TableInfo.Column("oId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("FileHash", new TableInfo.Column("FileHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("approve", new TableInfo.Column("approve", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicInfo = new TableInfo("MusicInfo", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
        final TableInfo _existingMusicInfo = TableInfo.read(_db, "MusicInfo");
        if (! _infoMusicInfo.equals(_existingMusicInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicInfo(com.cybemex.lib_datasource.bean.MusicInfo).\n"
                  + " Expected:\n" + _infoMusicInfo + "\n"
                  + " Found:\n" + _existingMusicInfo);
        }
        // EmojiBean: rev and vip_level are the not-null integers, and the text fields, including
        // itemsJson, may be null.
        final HashMap<String, TableInfo.Column> _columnsEmojiBean = new HashMap<String, TableInfo.Column>(10);
        _columnsEmojiBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("rev", new TableInfo.Column("rev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("vip_level", new TableInfo.Column("vip_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("remote_zip", new TableInfo.Column("remote_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("thumbnail_name", new TableInfo.Column("thumbnail_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiBean.put("itemsJson", new TableInfo.Column("itemsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmojiBean = new TableInfo("EmojiBean", _columnsEmojiBean, _foreignKeysEmojiBean, _indicesEmojiBean);
        final TableInfo _existingEmojiBean = TableInfo.read(_db, "EmojiBean");
        if (! _infoEmojiBean.equals(_existingEmojiBean)) {
          return new RoomOpenHelper.ValidationResult(false, "EmojiBean(com.cybemex.lib_datasource.bean.EmojiBean).\n"
                  + " Expected:\n" + _infoEmojiBean + "\n"
                  + " Found:\n" + _existingEmojiBean);
        }
        // TempMsgBean: lobby and unread are NOT NULL integers, so rows always carry both flags.
        final HashMap<String, TableInfo.Column> _columnsTempMsgBean = new HashMap<String, TableInfo.Column>(8);
        _columnsTempMsgBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("lobby", new TableInfo.Column("lobby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBean.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempMsgBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempMsgBean = new TableInfo("TempMsgBean", _columnsTempMsgBean, _foreignKeysTempMsgBean, _indicesTempMsgBean);
        final TableInfo _existingTempMsgBean = TableInfo.read(_db, "TempMsgBean");
        if (! _infoTempMsgBean.equals(_existingTempMsgBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TempMsgBean(com.cybemex.lib_datasource.bean.TempMsgBean).\n"
                  + " Expected:\n" + _infoTempMsgBean + "\n"
                  + " Found:\n" + _existingTempMsgBean);
        }
        // TempMsgListBean: sex and unread are NOT NULL integers, every text column is nullable.
        final HashMap<String, TableInfo.Column> _columnsTempMsgListBean = new HashMap<String, TableInfo.Column>(9);
        _columnsTempMsgListBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("self", new TableInfo.Column("self", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("otherIcon", new TableInfo.Column("otherIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("otherName", new TableInfo.Column("otherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgListBean.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgListBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempMsgListBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempMsgListBean = new TableInfo("TempMsgListBean", _columnsTempMsgListBean, _foreignKeysTempMsgListBean, _indicesTempMsgListBean);
        final TableInfo _existingTempMsgListBean = TableInfo.read(_db, "TempMsgListBean");
        if (! _infoTempMsgListBean.equals(_existingTempMsgListBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TempMsgListBean(com.cybemex.lib_datasource.bean.TempMsgListBean).\n"
                  + " Expected:\n" + _infoTempMsgListBean + "\n"
                  + " Found:\n" + _existingTempMsgListBean);
        }
        // TempMsgBlackBean has only the key plus three nullable text ids, with no uniqueness rule
        // on them.
        final HashMap<String, TableInfo.Column> _columnsTempMsgBlackBean = new HashMap<String, TableInfo.Column>(4);
        _columnsTempMsgBlackBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBlackBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBlackBean.put("selfId", new TableInfo.Column("selfId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgBlackBean.put("blockId", new TableInfo.Column("blockId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgBlackBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempMsgBlackBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempMsgBlackBean = new TableInfo("TempMsgBlackBean", _columnsTempMsgBlackBean, _foreignKeysTempMsgBlackBean, _indicesTempMsgBlackBean);
        final TableInfo _existingTempMsgBlackBean = TableInfo.read(_db, "TempMsgBlackBean");
        if (! _infoTempMsgBlackBean.equals(_existingTempMsgBlackBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TempMsgBlackBean(com.cybemex.lib_datasource.bean.TempMsgBlackBean).\n"
                  + " Expected:\n" + _infoTempMsgBlackBean + "\n"
                  + " Found:\n" + _existingTempMsgBlackBean);
        }
        // TempMsgRecordBean stores enterTime and leaveTime as NOT NULL integers next to two
        // nullable text ids.
        final HashMap<String, TableInfo.Column> _columnsTempMsgRecordBean = new HashMap<String, TableInfo.Column>(5);
        _columnsTempMsgRecordBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgRecordBean.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgRecordBean.put("selfId", new TableInfo.Column("selfId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgRecordBean.put("enterTime", new TableInfo.Column("enterTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempMsgRecordBean.put("leaveTime", new TableInfo.Column("leaveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempMsgRecordBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempMsgRecordBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempMsgRecordBean = new TableInfo("TempMsgRecordBean", _columnsTempMsgRecordBean, _foreignKeysTempMsgRecordBean, _indicesTempMsgRecordBean);
        final TableInfo _existingTempMsgRecordBean = TableInfo.read(_db, "TempMsgRecordBean");
        if (! _infoTempMsgRecordBean.equals(_existingTempMsgRecordBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TempMsgRecordBean(com.cybemex.lib_datasource.bean.TempMsgRecordBean).\n"
                  + " Expected:\n" + _infoTempMsgRecordBean + "\n"
                  + " Found:\n" + _existingTempMsgRecordBean);
        }
        // As in the DDL, the MiniGame tables mark id nullable while making it the key; ai_level
        // and winning_streak are the not-null columns here.
        final HashMap<String, TableInfo.Column> _columnsMiniGameAIRecordEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsMiniGameAIRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("ai_level", new TableInfo.Column("ai_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("winning_streak", new TableInfo.Column("winning_streak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameAIRecordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameAIRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMiniGameAIRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiniGameAIRecordEntity = new TableInfo("MiniGameAIRecordEntity", _columnsMiniGameAIRecordEntity, _foreignKeysMiniGameAIRecordEntity, _indicesMiniGameAIRecordEntity);
        final TableInfo _existingMiniGameAIRecordEntity = TableInfo.read(_db, "MiniGameAIRecordEntity");
        if (! _infoMiniGameAIRecordEntity.equals(_existingMiniGameAIRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MiniGameAIRecordEntity(com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity).\n"
                  + " Expected:\n" + _infoMiniGameAIRecordEntity + "\n"
                  + " Found:\n" + _existingMiniGameAIRecordEntity);
        }
        // MiniGameLaunchRecordEntity keeps one nullable text column game_launch_json alongside
        // user_id and game_type.
        final HashMap<String, TableInfo.Column> _columnsMiniGameLaunchRecordEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsMiniGameLaunchRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameLaunchRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameLaunchRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameLaunchRecordEntity.put("game_launch_json", new TableInfo.Column("game_launch_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameLaunchRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMiniGameLaunchRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiniGameLaunchRecordEntity = new TableInfo("MiniGameLaunchRecordEntity", _columnsMiniGameLaunchRecordEntity, _foreignKeysMiniGameLaunchRecordEntity, _indicesMiniGameLaunchRecordEntity);
        final TableInfo _existingMiniGameLaunchRecordEntity = TableInfo.read(_db, "MiniGameLaunchRecordEntity");
        if (! _infoMiniGameLaunchRecordEntity.equals(_existingMiniGameLaunchRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MiniGameLaunchRecordEntity(com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity).\n"
                  + " Expected:\n" + _infoMiniGameLaunchRecordEntity + "\n"
                  + " Found:\n" + _existingMiniGameLaunchRecordEntity);
        }
        // game_cost_time and game_score_record_value are the only NOT NULL columns besides the key
        // handling on id.
        final HashMap<String, TableInfo.Column> _columnsMiniGameRecordEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsMiniGameRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("game_record_id", new TableInfo.Column("game_record_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("game_type", new TableInfo.Column("game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("game_cost_time", new TableInfo.Column("game_cost_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("game_score_record_value", new TableInfo.Column("game_score_record_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("extra_data1", new TableInfo.Column("extra_data1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiniGameRecordEntity.put("extra_data2", new TableInfo.Column("extra_data2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiniGameRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMiniGameRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiniGameRecordEntity = new TableInfo("MiniGameRecordEntity", _columnsMiniGameRecordEntity, _foreignKeysMiniGameRecordEntity, _indicesMiniGameRecordEntity);
        final TableInfo _existingMiniGameRecordEntity = TableInfo.read(_db, "MiniGameRecordEntity");
        if (! _infoMiniGameRecordEntity.equals(_existingMiniGameRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MiniGameRecordEntity(com.cybemex.lib_datasource.bean.MiniGameRecordEntity).\n"
                  + " Expected:\n" + _infoMiniGameRecordEntity + "\n"
                  + " Found:\n" + _existingMiniGameRecordEntity);
        }
        // Reached only when all fourteen tables matched, so the open helper accepts the schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "34655fb29b7eb9179bec2a3290135ad0", "1672d75895ede69ceb817dc1c2609cba");
    // The helper gets the app context, the database name from the configuration and the Room
    // callback; with a null name SQLite opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SupportSQLiteOpenHelper implementation
    // backs this database; this method only returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names in createAllTables exactly, since the tracker builds
    // its triggers per listed table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Friend","PayOrder","PayAssit","ConversationMsgDBEntity","SingleChat","MusicInfo","EmojiBean","TempMsgBean","TempMsgListBean","TempMsgBlackBean","TempMsgRecordBean","MiniGameAIRecordEntity","MiniGameLaunchRecordEntity","MiniGameRecordEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Takes the writable database from the helper, which opens it (creating or migrating if
    // needed) if that has not yet happened.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping all deletes in one transaction means either all fourteen tables are emptied or,
      // if a statement throws, none are, because setTransactionSuccessful is then never reached.
      super.beginTransaction();
      // DELETE keeps the tables and does not reset sqlite_sequence, so AUTOINCREMENT tables
      // continue from their old highest id (if 120 was the last message id, the next is 121),
      // while rowid-alias tables such as PayOrder restart at 1 once empty.
      _db.execSQL("DELETE FROM `Friend`");
      _db.execSQL("DELETE FROM `PayOrder`");
      _db.execSQL("DELETE FROM `PayAssit`");
      _db.execSQL("DELETE FROM `ConversationMsgDBEntity`");
      _db.execSQL("DELETE FROM `SingleChat`");
      _db.execSQL("DELETE FROM `MusicInfo`");
      _db.execSQL("DELETE FROM `EmojiBean`");
      _db.execSQL("DELETE FROM `TempMsgBean`");
      _db.execSQL("DELETE FROM `TempMsgListBean`");
      _db.execSQL("DELETE FROM `TempMsgBlackBean`");
      _db.execSQL("DELETE FROM `TempMsgRecordBean`");
      _db.execSQL("DELETE FROM `MiniGameAIRecordEntity`");
      _db.execSQL("DELETE FROM `MiniGameLaunchRecordEntity`");
      _db.execSQL("DELETE FROM `MiniGameRecordEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even after a failed delete, committing only if it was marked
      // successful.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if a caller had an outer transaction open,
      // endTransaction leaves it open and the vacuum is skipped instead of failing.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so the space freed by the deletes is returned to the
        // filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FriendDao.class, FriendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PayOrderDao.class, PayOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PayAssitDao.class, PayAssitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationMsgDBEntryDao.class, ConversationMsgDBEntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleChatDao.class, SingleChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicDao.class, MusicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmojiDao.class, EmojiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TempMsgDao.class, TempMsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TempMsgListDao.class, TempMsgListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TempMsgBlackDao.class, TempMsgBlackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TempRecordDao.class, TempRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MiniGameAIRecordEntityDao.class, MiniGameAIRecordEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MiniGameLaunchRecordDao.class, MiniGameLaunchRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MiniGameRecordEntityDao.class, MiniGameRecordEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public FriendDao friendDao() {
    if (_friendDao != null) {
      return _friendDao;
    } else {
      // Every DAO accessor locks the same database object, so first-time creation of different
      // DAOs is serialized, but later calls never lock.
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }

  @Override
  public PayOrderDao payOrderDao() {
    if (_payOrderDao != null) {
      return _payOrderDao;
    } else {
      synchronized(this) {
        if(_payOrderDao == null) {
          _payOrderDao = new PayOrderDao_Impl(this);
        }
        return _payOrderDao;
      }
    }
  }

  @Override
  public PayAssitDao payAssitDao() {
    if (_payAssitDao != null) {
      return _payAssitDao;
    } else {
      synchronized(this) {
        if(_payAssitDao == null) {
          _payAssitDao = new PayAssitDao_Impl(this);
        }
        return _payAssitDao;
      }
    }
  }

  @Override
  public ConversationMsgDBEntryDao conversationMsgDBEntryDao() {
    if (_conversationMsgDBEntryDao != null) {
      return _conversationMsgDBEntryDao;
    } else {
      synchronized(this) {
        if(_conversationMsgDBEntryDao == null) {
          _conversationMsgDBEntryDao = new ConversationMsgDBEntryDao_Impl(this);
        }
        return _conversationMsgDBEntryDao;
      }
    }
  }

  @Override
  public SingleChatDao singleChatDao() {
    if (_singleChatDao != null) {
      return _singleChatDao;
    } else {
      synchronized(this) {
        if(_singleChatDao == null) {
          _singleChatDao = new SingleChatDao_Impl(this);
        }
        return _singleChatDao;
      }
    }
  }

  @Override
  public MusicDao musicDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }

  @Override
  public EmojiDao emojiDao() {
    if (_emojiDao != null) {
      return _emojiDao;
    } else {
      synchronized(this) {
        if(_emojiDao == null) {
          _emojiDao = new EmojiDao_Impl(this);
        }
        return _emojiDao;
      }
    }
  }

  @Override
  public TempMsgDao tempMsgDao() {
    if (_tempMsgDao != null) {
      return _tempMsgDao;
    } else {
      synchronized(this) {
        if(_tempMsgDao == null) {
          _tempMsgDao = new TempMsgDao_Impl(this);
        }
        return _tempMsgDao;
      }
    }
  }

  @Override
  public TempMsgListDao tempMsgListDao() {
    if (_tempMsgListDao != null) {
      return _tempMsgListDao;
    } else {
      synchronized(this) {
        if(_tempMsgListDao == null) {
          _tempMsgListDao = new TempMsgListDao_Impl(this);
        }
        return _tempMsgListDao;
      }
    }
  }

  @Override
  public TempMsgBlackDao tempMsgBlackDao() {
    if (_tempMsgBlackDao != null) {
      return _tempMsgBlackDao;
    } else {
      synchronized(this) {
        if(_tempMsgBlackDao == null) {
          _tempMsgBlackDao = new TempMsgBlackDao_Impl(this);
        }
        return _tempMsgBlackDao;
      }
    }
  }

  @Override
  public TempRecordDao tempRecordDao() {
    if (_tempRecordDao != null) {
      return _tempRecordDao;
    } else {
      synchronized(this) {
        if(_tempRecordDao == null) {
          _tempRecordDao = new TempRecordDao_Impl(this);
        }
        return _tempRecordDao;
      }
    }
  }

  @Override
  public MiniGameAIRecordEntityDao miniGameAIRecordEntityDao() {
    if (_miniGameAIRecordEntityDao != null) {
      return _miniGameAIRecordEntityDao;
    } else {
      synchronized(this) {
        if(_miniGameAIRecordEntityDao == null) {
          _miniGameAIRecordEntityDao = new MiniGameAIRecordEntityDao_Impl(this);
        }
        return _miniGameAIRecordEntityDao;
      }
    }
  }

  @Override
  public MiniGameLaunchRecordDao miniGameLaunchRecordDao() {
    if (_miniGameLaunchRecordDao != null) {
      return _miniGameLaunchRecordDao;
    } else {
      synchronized(this) {
        if(_miniGameLaunchRecordDao == null) {
          _miniGameLaunchRecordDao = new MiniGameLaunchRecordDao_Impl(this);
        }
        return _miniGameLaunchRecordDao;
      }
    }
  }

  @Override
  public MiniGameRecordEntityDao miniGameRecordEntityDao() {
    if (_miniGameRecordEntityDao != null) {
      return _miniGameRecordEntityDao;
    } else {
      synchronized(this) {
        if(_miniGameRecordEntityDao == null) {
          _miniGameRecordEntityDao = new MiniGameRecordEntityDao_Impl(this);
        }
        return _miniGameRecordEntityDao;
      }
    }
  }
}
