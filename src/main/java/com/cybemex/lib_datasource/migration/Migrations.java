/*
 * Collects Room schema migrations in one static list and hands them out. The static block adds the
 * 1→2 step, which creates six tables, then the 2→3 step, which adds two columns to TempMsgBean.
 * getMigrations copies the list into an array in that order, and getMigration picks a single step
 * by exact versions. The list is filled during class initialization, so either accessor sees both
 * steps on first use.
 */
package com.cybemex.lib_datasource.migration;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Migrations {

    private final static String TAG = "Migrations";
    /**
     * Shared, mutable registry that only the static block below fills and both accessors read.
     */
    private final static List<Migration> migrations = new ArrayList<>();

    /**
     * Builds a fresh array on each call, so writing into the result does not change the registry.
     * Entries keep insertion order, with 1→2 before 2→3.
     */
    public static Migration[] getMigrations() {
        Migration[] results = new Migration[migrations.size()];
        for (int index = 0; index < migrations.size(); index++) {
            results[index] = migrations.get(index);
        }
        return results;
    }

    /**
     * Matches only one registered step with exactly these versions and never chains steps. For
     * example, (1, 3) returns null even though 1→2 and 2→3 exist, and (2, 2) passes the check but
     * also returns null.
     */
    public static Migration getMigration(int startVersion, int endVersion) {
        if (startVersion > endVersion) {
            throw new IllegalArgumentException(
                    "endVersion can not less than startVersion");
        }
        for (Migration migration : migrations) {
            if (migration.startVersion == startVersion && migration.endVersion == endVersion) {
                return migration;
            }
        }
        return null;
    }

    private final static Migration migration_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 1 to version 2");
            // IF NOT EXISTS lets this run on a database that already has some of these tables
            // without failing.
            database.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`_mid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `author_name` TEXT, `song_name` TEXT, `timelength` INTEGER NOT NULL, `filesize` INTEGER NOT NULL, `id` TEXT, `img` TEXT, `play_url` TEXT, `lyric_url` TEXT, `bitrate` INTEGER NOT NULL, `music_type` TEXT, `lyrics` TEXT, `localPath` TEXT, `progress` INTEGER NOT NULL, `speed` TEXT, `state` INTEGER NOT NULL, `oId` TEXT, `create_time` INTEGER, `user_name` TEXT, `alias` TEXT, `status` INTEGER, `approve` INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `EmojiBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rev` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `type` TEXT, `user_id` TEXT, `name` TEXT, `remote_zip` TEXT, `thumbnail` TEXT, `thumbnail_name` TEXT, `itemsJson` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `sender` TEXT, `receiver` TEXT, `content` TEXT, `image` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgListBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uniqueId` TEXT, `roomId` TEXT, `self` TEXT, `other` TEXT, `otherIcon` TEXT, `otherName` TEXT, `sex` INTEGER NOT NULL, `unread` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgBlackBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `blockId` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `TempMsgRecordBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT, `selfId` TEXT, `enterTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL)");
        }
    };

    private final static Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d(TAG, "migrate from version 2 to version 3");
            // SQLite rejects adding a NOT NULL column without a non-null default, so DEFAULT 0 is
            // required, and it fills the column for existing rows.
            database.execSQL("ALTER TABLE TempMsgBean add lobby INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE TempMsgBean add unread INTEGER NOT NULL DEFAULT 0");
        }
    };

    static {
        // Both fields are declared above this block and static initializers run in source order,
        // so both objects already exist when they are added.
        migrations.add(migration_1_2);
        migrations.add(migration_2_3);
    }

}
