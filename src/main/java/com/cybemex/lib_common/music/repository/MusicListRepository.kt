package com.cybemex.lib_common.music.repository

import com.cybemex.lib_common.music.MusicStock
import com.cybemex.lib_common.music.api.MusicApiManager
import com.cybemex.lib_common.music.entity.MusicOptionEntity
import com.cybemex.lib_datasource.bean.MusicInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Playlist data for MusicListViewModel: the downloaded songs from MusicStock, the playlist
 * changes from MusicApiManager.
 */
class MusicListRepository {

    private val musicApiManager = MusicApiManager()

    fun fetchDownLoadList(): Flow<List<MusicInfo>> = flow {
        emit(ArrayList(MusicStock.downLoadList))
    }

    fun addMusicToList(listId: Int, songType: Int, songId: String, musicId: String, hash: String): Flow<MusicOptionEntity?> = flow {
        emit(musicApiManager.addMusicToList(listId, songType, songId, musicId, hash))
    }

    /**
     * A failed edit comes out as an unsuccessful MusicOptionEntity.
     */
    fun editMusicList(id: Int, name: String): Flow<MusicOptionEntity> = flow {
        emit(musicApiManager.editMusicList(id, name) ?: MusicOptionEntity())
    }

    fun deleteMusicList(id: Int): Flow<MusicOptionEntity?> = flow {
        emit(musicApiManager.deleteMusicList(id))
    }
}
