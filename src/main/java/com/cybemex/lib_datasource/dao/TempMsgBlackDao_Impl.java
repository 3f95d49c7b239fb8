package com.cybemex.lib_datasource.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * TempMsgBlackDao declares no queries, so this only holds the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TempMsgBlackDao_Impl implements TempMsgBlackDao {
  private final RoomDatabase __db;

  public TempMsgBlackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
