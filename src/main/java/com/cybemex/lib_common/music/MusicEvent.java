/*
 * Defines plain event objects for music updates: lyric data with its source URL, an ordered-song
 * payload, an empty removal marker, and MusicDownLoadEvent for download, rank and playback
 * changes. A MusicDownLoadEvent combines a type string from its constant set, an optional tag
 * naming the receiver, a list position and a MusicInfo. Static factories fill those fields for
 * each type, and receivers decide whether and how to react through the is*Event predicates and the
 * tag checks isSelf, isServer and all().
 */
package com.cybemex.lib_common.music;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.MusicOrderEventBean;
import com.cybemex.lib_datasource.bean.MusicInfo;

import io.agora.lrcview.bean.LrcData;

public class MusicEvent {

    /**
     * Pairs parsed lyric data with its source URL; both public fields are set only by the
     * constructor.
     */
    public static class LyricEvent {
        public LrcData lrcData;
        public String url;

        public LyricEvent(String url, LrcData data) {
            this.lrcData = data;
            this.url = url;
        }
    }

    public static class MusicOrderEvent  {
        public MusicOrderEventBean orderSong;
        public MusicOrderEvent(MusicOrderEventBean orderSong) {
            this.orderSong = orderSong;
        }
    }

    /**
     * Has no fields; the event class itself is the signal.
     */
    public static class MusicRemoveEvent {

    }

    /**
     * MusicDownLoadEvent 用于事件分发 流转
     */
    public static class MusicDownLoadEvent {

        /**
         * Each is*Event method compares type with one of these strings through TextUtils.equals,
         * so a type outside this set matches none of them.
         */
        public static String PROGRESS = "PROGRESS"; //进度
        public static String DELETE = "DELETE";
        public static String DOWNLOADED = "DOWNLOADED"; //下载完成
        public static String RANK = "RANK";//加入排行榜
        public static String UN_RANK = "UN_RANK";//取消排行榜
        public static String PLAY = "PLAY";//播放
        public static String STOP = "STOP";
        public static String RESUME = "RESUME";
        public static String PAUSE = "PAUSE";//暂停
        public static String REFRESH = "REFRESH";//刷新

        /**
         * The tag value that isServer checks for.
         */
        public static String SERVER = "server";

        private MusicInfo data;

        private String tag;

        private String type;

        /**
         * Stays -1 for events built by DeleteEvent, RankEvent, UnRankEvent or either constructor,
         * none of which set it.
         */
        private int position = -1;  // position 是在排行或者下载列表中的位置

        /**
         * Leaves type null, so every is*Event check returns false until setType is called.
         */
        public MusicDownLoadEvent() {
        }

        public MusicDownLoadEvent(String type) {
            this.type = type;
        }

        public MusicInfo getData() {
            return data;
        }

        public void setData(MusicInfo data) {
            this.data = data;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * True when tag equals self exactly or is the literal "all"; with tag "roomA",
         * isSelf("roomA") is true and isSelf("roomB") false. This differs from all(), which treats
         * a null or empty tag as broadcast: a null tag fails isSelf unless self is also null.
         */
        public boolean isSelf(String self) {
            return TextUtils.equals(self, tag) || TextUtils.equals(tag, "all");
        }

        public boolean isServer() {
            return TextUtils.equals(tag, SERVER);
        }

        public boolean isPlayEvent() {
            return TextUtils.equals(PLAY, type);
        }

        public boolean isStopEvent() {
            return TextUtils.equals(STOP, type);
        }

        public boolean isPauseEvent() {
            return TextUtils.equals(PAUSE, type);
        }

        public boolean isResumeEvent(){
            return TextUtils.equals(RESUME, type);
        }

        public boolean isRankEvent() {
            return TextUtils.equals(RANK, type);
        }

        public boolean isUnRankEvent() {
            return TextUtils.equals(UN_RANK, type);
        }

        public boolean isDownLoadEvent() {
            return TextUtils.equals(DOWNLOADED, type);
        }

        public boolean isDeleteEvent() {
            return TextUtils.equals(DELETE, type);
        }

        public boolean isProgressEvent() {
            return TextUtils.equals(PROGRESS, type);
        }

        /**
         * Covers PLAY, STOP, PAUSE and RESUME only; REFRESH, PROGRESS and the rank, download and
         * delete types return false.
         */
        public boolean isPlayActionEvent() {
            return isPlayEvent() || isStopEvent() || isPauseEvent() || isResumeEvent(); //资源播放状态需要响应
        }

        public boolean isRefreshEvent() {
            return TextUtils.equals(REFRESH, type);
        }

        /**
         * Sets only type and data, so tag stays null (all() is true) and position stays -1.
         */
        public static MusicDownLoadEvent DeleteEvent(MusicInfo data) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = DELETE;
            downLoadEvent.data = data;
            return downLoadEvent;
        }

        /**
         * This and the tagged factories below fill all four fields, so receivers can use isSelf or
         * all() together with the list position.
         */
        public static MusicDownLoadEvent DownLoadEvent(String tag, int position, MusicInfo data) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = DOWNLOADED;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = data;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent ProgressEvent(String tag, int position, MusicInfo data) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = PROGRESS;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = data;
            return downLoadEvent;
        }

        /**
         * Like DeleteEvent, carries no tag or position.
         */
        public static MusicDownLoadEvent RankEvent(MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = RANK;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent UnRankEvent(MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = UN_RANK;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent PlayEvent(String tag, int position, MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = PLAY;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent StopEvent(String tag, int position, MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = STOP;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent PauseEvent(String tag, int position, MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = PAUSE;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent ResumeEvent(String tag, int position, MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = RESUME;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = info;
            return downLoadEvent;
        }

        public static MusicDownLoadEvent RefreshEvent(String tag, int position, MusicInfo info) {
            MusicDownLoadEvent downLoadEvent = new MusicDownLoadEvent();
            downLoadEvent.type = REFRESH;
            downLoadEvent.tag = tag;
            downLoadEvent.position = position;
            downLoadEvent.data = info;
            return downLoadEvent;
        }
        /**
         * True for a null or empty tag, as on events from DeleteEvent, RankEvent or UnRankEvent.
         */
        public boolean all(){
            return TextUtils.isEmpty(tag);
        }

        @Override
        public String toString() {
            // Includes data through MusicInfo's own toString, and prints null for an unset tag or
            // type.
            return "MusicDownLoadEvent{" +
                    "data=" + data +
                    ", tag='" + tag + '\'' +
                    ", type='" + type + '\'' +
                    ", position=" + position +
                    '}';
        }
    }
}
