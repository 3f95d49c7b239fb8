/*
 * Models one song in the request queue, joining song data (cover, title, singer, lyric and play
 * addresses, duration, hash) with the user who requested it (name, seat, id, avatar). Callers
 * either build it by hand or through Create, which copies from a MusicInfo. Both paths start from
 * the no-argument constructor, so every String field except id begins as an empty string.
 */
package com.cybemex.lib_common.old.model.music.model;

import com.cybemex.lib_datasource.bean.MusicInfo;
import com.mirezo.action.Keepable;

import java.io.Serializable;

/**
 * 点唱歌曲管理
 */
public class MusicOrderSong implements Keepable, Serializable {

    public String id;
    public int position;

    public String headImg; //歌曲封面
    public String songName; //歌曲名称
    public String author; //歌手

    public String order; //点唱用户
    public int orderPosition; //点唱用户的位置
    public String orderId;  // 点唱用户id
    public String lyricUrl; //歌词lrc url
    public String playUrl; //歌曲id返回的音乐下载地址
    public String orderImg; //点唱用户头像
    public String formatTime; //歌曲时长
    public String fileHash; //歌曲fileHash

    public boolean isAgora = false;

    /**
     * Empty strings rather than null let readers and toString use the text fields without null
     * checks; id stays null, and position and orderPosition stay 0.
     */
    public MusicOrderSong() {
        headImg = "";
        songName = "";
        author = "";
        order = "";
        orderId = "";
        lyricUrl = "";
        playUrl = "";
        orderImg = "";
        formatTime = "";
        fileHash = "";
        isAgora = false;
    }

    public MusicOrderSong(String headImg, String songName, String author) {
        this();
        this.headImg = headImg;
        this.songName = songName;
        this.author = author;
    }

    /**
     * Copies id, cover, title, singer and duration from info, plus the requester's name, seat, id
     * and avatar. lyricUrl, playUrl and fileHash stay empty and position stays 0 for the caller to
     * fill in.
     */
    public static MusicOrderSong Create(MusicInfo info, String userName, int userPosition, String userId, String userImg) {
        MusicOrderSong song = new MusicOrderSong();
        song.id = info.getId();
        song.headImg = info.img;
        song.songName = info.getSong_name();
        song.author = info.getAuthor_name();
        song.order = userName;
        song.orderPosition = userPosition;
        song.orderId = userId;
        song.orderImg = userImg;
        song.formatTime = info.getFormatTime();
        return song;
    }

    @Override
    public String toString() {
        return "MusicOrderSong{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ", headImg='" + headImg + '\'' +
                ", songName='" + songName + '\'' +
                ", author='" + author + '\'' +
                ", order='" + order + '\'' +
                ", orderPosition=" + orderPosition +
                ", orderId='" + orderId + '\'' +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", orderImg='" + orderImg + '\'' +
                '}';
    }


}
