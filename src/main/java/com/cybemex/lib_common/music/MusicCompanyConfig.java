/*
 * Holds process-wide state for in-room music and karaoke as mutable static fields: the current and
 * next queued songs, the loaded track's URLs and ids, timing values, volume levels and flags for
 * singing, pausing and recording. Callers read and write the fields directly, and the clear and
 * reset methods each return a different group of them to empty values. Room song limits come from
 * the current voice topic's ktv settings with fixed fallbacks, and getTitle builds the player
 * heading from isSing and the two queued songs. Only stopTime is volatile; the other fields have
 * no synchronization here.
 */
package com.cybemex.lib_common.music;

import android.text.TextUtils;

import com.garteria.StorageToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.mirezo.action.Keepable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicCompanyConfig implements Keepable {
    /**
     * 测试环境
     */
    public static final String strTestEnv = "0";

    /**
     * 平台类型（Android）2
     */
    public static final String strSpeakerType = "2";

    /**
     * Starts with ".mp3" from the static block below; addSupportType appends without checking for
     * duplicates.
     */
    public static final List<String> SUPPORT_TYPES = new ArrayList<>();
    public static final int MUSIC_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * Computed once when the class loads, so MainApplication.get() must already return the
     * application before anything touches this class.
     */
    public static final String RECORD_FILES_PATH = StorageToolKit.GetStoragePath(MainApplication.get(), "record_files");
    public static final String SPLIT_SPERATOR = File.separator;
    public static long startTime = 0;
    public static long timeLength = 0;
    public static int voiceQuality = 0;
    public static boolean isRecord = false;
    public static int mic = 120;
    public static int voice = 120;
    public static int companyVolume = 160;
    public static int companyVolumeMax = 200;

    public static boolean isPrepare = false;
    public static boolean isSing = false;
    public static boolean isPlayerLoaded = false;
    public static String authorizedID = "";
    public static String singerId = "";

    public static Boolean isAgora = false;

    public static String lyricUrl = "";
    public static String playUrl = "";
    public static String albumUrl = "";
    public static String musicId = "";
    public static String orderId = "";
    /**
     * These placeholders hold only until the first clear: the clear and reset methods set songName
     * and orderName to "", and clearMusicLenInfo copies the previous songName into lastSongName.
     */
    public static String songName = "未知歌手";
    public static String orderName = "未知歌曲";
    public static String lastSongName = "未知歌曲";
    public static String orderImg = "";
    public static String fileHash = "";
    public static boolean isPause = false;
    /**
     * Volatile, so a write from one thread is seen by others; reached through the three accessors
     * further down.
     */
    private static volatile long stopTime = 0;
    public static long enterTime = 0;

    public static boolean autoSing = true;

    public static void addSupportType(String type) {
        SUPPORT_TYPES.add(type);
    }

    static {
        SUPPORT_TYPES.add(".mp3");
    }

    public static boolean ignoreSeat = false;

    /**
     * 由用户触发打断动作
     */
    public static boolean isInterrupt = false;


    /**
     * 房间id,房主id
     */
    public static String roomID = "";
    public static String roomType = "3";
    public static int strMaxMixCount = 3;

    /**
     * Chooses among four title strings: singing with a current and a next song, singing with only
     * a current song, not singing with a next song, or not singing with no next song. When isSing
     * is true but currentSong is null, neither singing branch matches and the no-sing-no-next text
     * set first is returned.
     */
    public static String getTitle() {
        String playingTitle = MessageUtils.getString(R.string.str_music_player_title_no_sing_no_next);
        if (isSing) {
            if (currentSong != null && nextSong != null) {
                playingTitle = MessageUtils.getString(R.string.str_music_player_title_sing_has_next
                        , currentSong.order, currentSong.songName, nextSong.order, nextSong.songName);
            }
            if (currentSong != null && nextSong == null) {
                playingTitle = MessageUtils.getString(R.string.str_music_player_title_sing_no_next, currentSong.order, currentSong.songName);
            }
        } else {
            if (nextSong != null) {
                playingTitle = MessageUtils.getString(R.string.str_music_player_title_no_sing_has_next, nextSong.order, nextSong.songName);
            }

            if (nextSong == null) {
                playingTitle = MessageUtils.getString(R.string.str_music_player_title_no_sing_no_next);
            }
        }
        return playingTitle;
    }

    public static MusicOrderSong currentSong = null;
    public static MusicOrderSong nextSong = null;
    public static int currentPosition = 0;
    public static double currentSingScore = 0;
    public static boolean isInitiative = false;    //是否是主播点唱（默认用户点唱）  true 主播点唱  false 用户点唱

    /**
     * 房内点唱最大容量
     */
    public static int maxSongMenuCapacity() {
        // Uses ktv.max_count from the current voice topic, falling back to 30 when there is no
        // topic or it has no ktv settings.
        Params topic = VoiceTopicManager.getInstance().getTopic();
        if (topic != null) {
            if (topic.ktv != null) {
                return topic.ktv.max_count;
            } else {
                return 30;
            }
        }
        return 30;
    }

    /**
     * 每人最多点歌数量
     */
    public static int maxOrderSongCapacity() {
        // Same lookup for per_user_count, with a fallback of 5.
        Params topic = VoiceTopicManager.getInstance().getTopic();
        if (topic != null) {
            if (topic.ktv != null) {
                return topic.ktv.per_user_count;
            } else {
                return 5;
            }
        }
        return 5;
    }

    /**
     * Bounds for the volume fields above; nothing in this class clamps mic, voice or companyVolume
     * to them.
     */
    public static final int micMax = 150;
    public static final int micMin = 90;
    public static final int companyMin = 20;
    public static final int speakerMax = 150;


    public static long passTime() {
        // Clamped at zero: enterTime 5000 and startTime 2000 give 3000, while enterTime 0 after a
        // clear gives 0 instead of a negative value.
        long time = enterTime - startTime;
        return time <= 0 ? 0 : time;
    }

    public static boolean hasAuthorized() {
        // After any clear or reset both ids are "", so this also returns true when no song is
        // loaded.
        return TextUtils.equals(authorizedID, orderId);
    }

    public static boolean autoSing() {
        return autoSing;
    }

    public static boolean canAutoSing() {
        return VoiceRoomConfig.isIsKTV();
    }

    public static String getRecordFilesPath() {
        return RECORD_FILES_PATH;
    }

    public static String getRecordFilePath(String fileName) {
        // For example "take1.aac" gives RECORD_FILES_PATH + "/take1.aac"; the name is appended as
        // given.
        return RECORD_FILES_PATH + "/" + fileName;
    }

    public static final int PAGE_STEP = 10;

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static long getStopTime (){
        return stopTime;
    }

    public static void setStopTime (long time){
        stopTime = time;
    }

    public static long getEndTimeAndReset (){
        // Reads and then zeroes the stop time, so a second call returns 0 until setStopTime runs
        // again.
        long temp = stopTime;
        stopTime = 0;
        return temp;
    }

    /**
     * Ends the current song and the look-ahead: clears everything clearMusicLenInfo does, drops
     * nextSong and turns autoSing off; stopTime is left unchanged.
     */
    public static void clearMusicInfo() {
        isSing = false;
        isRecord = false;
        singerId = "";
        clearMusicLenInfo();
        nextSong = null;
        autoSing = false;  //状态清一下，重置自动点唱
    }

    public static void clearMusicLenInfo() {
        // Must run before songName is blanked below, so lastSongName keeps the name of the song
        // being cleared.
        lastSongName = songName;
        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        singerId = "";
        orderId = "";
        currentSong = null;
        isPause = false;
        isPrepare = false;
        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0;
        timeLength = 0;
        isSing = false;
        enterTime = 0;
    }

    /**
     * Clears only the loaded track's data and timing, including stopTime; isSing, isRecord,
     * singerId, currentSong, nextSong, isPause and lastSongName keep their values.
     */
    public static void clearPrepareMusic() {
        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        orderId = "";
        isPrepare = false;
        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0;
        stopTime = 0;
        timeLength = 0;
        enterTime = 0;
    }

    public static void destroy() {
        clearMusicInfo();
    }

    /**
     * Resets the same fields as clearMusicInfo plus stopTime, but leaves isPause, lastSongName and
     * autoSing unchanged.
     */
    public static void resetConfig() {
        isSing = false;
        isRecord = false;
        singerId = "";
        nextSong = null;

        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        singerId = "";
        orderId = "";
        currentSong = null;
        isPrepare = false;
        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0;
        stopTime = 0;
        timeLength = 0;
        isSing = false;
        enterTime = 0;
    }
}
