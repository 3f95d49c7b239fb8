/*
 * Thin wrapper over the music DAO from AppDatabase that inserts, deletes and looks up MusicInfo
 * rows, and renames a song through the DAO's alias update.
 */
package com.cybemex.lib_common.helper;

import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_datasource.dao.MusicDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MusicDaoHelper {
    private static final String TAG = "MusicDaoHelper";

    private final MusicDao musicDao = AppDatabase.get().musicDao();

    /**
     * Returns the row id reported by the DAO insert, which is also logged.
     */
    public long insert(MusicInfo info) {
        long row = musicDao.insert(info);
        Logger.d(TAG, "insert, row is: " + row);
        return row;
    }

    public void delete(MusicInfo info) {
        musicDao.delete(info);
    }

    public List<MusicInfo> queryForAll() {
        return musicDao.queryAll();
    }

    public MusicInfo query(String id) {
        return musicDao.queryS(id);
    }

    /**
     * The new name is written through updateAlias, keyed by song id.
     */
    public void updateSongName(String songId, String songNewName) {
        musicDao.updateAlias(songId, songNewName);
    }

    public void updateShareStatus(String songId, MusicInfo.Share share) {
    }


}
