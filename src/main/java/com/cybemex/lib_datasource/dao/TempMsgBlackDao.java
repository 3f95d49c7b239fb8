package com.cybemex.lib_datasource.dao;

/**
 * Access to the TempMsgBlackBean table. The app keeps its room blacklist elsewhere
 * (BlackListManager), so no query is declared here yet.
 */
public interface TempMsgBlackDao {
}
