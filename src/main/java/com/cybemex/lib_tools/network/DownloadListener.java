/*
 * Callback contract through which a download reports its start, progress, completion path and
 * failures.
 */
package com.cybemex.lib_tools.network;

public interface DownloadListener {
    void start(long start);

    void loading(int value);

    void complete(String path);

    void fail(int reason, String msg);

    void loadFail(String s);
}
