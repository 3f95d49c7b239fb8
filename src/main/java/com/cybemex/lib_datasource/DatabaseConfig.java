/*
 * Shared constants for the local database name, schema version and UI-thread access flag.
 */
package com.cybemex.lib_datasource;

public interface DatabaseConfig {
    String DATABASE_NAME = "wanka_database";
    int DATABASE_VERSION = 2;
    boolean CAN_OP_IN_UI = true;//可以在UI线程里面操作本地库，默认可以
}
