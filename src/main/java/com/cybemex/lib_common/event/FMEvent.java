/*
 * Holds the string tags shared by music events, along with several event payload classes.
 * FMMusicEvent carries a playback state, and FMDownLoadEvent carries a tag, a track and a list
 * position. Their predicates compare the stored string against these static fields with
 * TextUtils.equals, so a null state or tag matches none of them. The fields are public and
 * non-final, so a predicate matches whatever a field holds at the moment of the check. The
 * remaining classes carry a downloaded count, a count with an update time, or nothing.
 */
package com.cybemex.lib_common.event;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_datasource.bean.MusicState;

public class FMEvent {


    public static String PAUSE = "PAUSE";
    /**
     * Senders should pass this field, not a literal, because isPlay() and play() compare against
     * its exact value.
     */
    public static String PLAYING = "PALYING";
    public static String STOP = "STOP";
    public static String RESUME = "RESUME";
    public static String LIKE = "LIKE";
    public static String UNLIKE = "UNLIKE";
    public static String DOWNLOAD_FAIL = "DOWNLOAD_FAIL";
    public static String DELETE = "DELETE";
    public static String RANK = "RANK";
    public static String RANK_ALL = "RANK_ALL";
    public static String DELETE_RANK = "DELETE_RANK";


    /**
     * Playback-state event. The no-arg constructor leaves state null, so every is-predicate
     * returns false.
     */
    public static class FMMusicEvent {
        public String state;
        public MusicInfo musicInfo;

        public FMMusicEvent(String state) {
            this.state = state;
        }

        public FMMusicEvent(String state, MusicInfo musicInfo) {
            this.state = state;
            this.musicInfo = musicInfo;
        }

        public FMMusicEvent() {
        }

        public boolean isPlay() {
            return TextUtils.equals(PLAYING, state);
        }

        public boolean isPause() {
            return TextUtils.equals(PAUSE, state);
        }

        public boolean isStop() {
            return TextUtils.equals(STOP, state);
        }

        public boolean isResume() {
            return TextUtils.equals(RESUME, state);
        }

    }

    public static class FMDownLoadEvent {

        public FMDownLoadEvent(MusicInfo data, int position, String tag) {
            // Delegates to the empty no-arg constructor, then sets all three fields.
            this();
            this.data = data;
            this.position = position;
            this.tag = tag;
        }

        public FMDownLoadEvent(String tag) {
            this.tag = tag;
        }

        public FMDownLoadEvent() {
        }

        public String tag;
        public MusicInfo data;
        public int position;

        /**
         * The tag predicates also reuse the playback constants PLAYING, PAUSE and STOP. One tag
         * string can therefore mean the same thing on a download event and on a music event.
         */
        public boolean rank() {
            return TextUtils.equals(RANK, tag);
        }

        public boolean rankAll() {
            return TextUtils.equals(RANK_ALL, tag);
        }

        public boolean deleteRank() {
            return TextUtils.equals(DELETE_RANK, tag);
        }

        public boolean play() {
            return TextUtils.equals(PLAYING, tag);
        }

        public boolean pause() {
            return TextUtils.equals(PAUSE, tag);
        }

        public boolean stop() {
            return TextUtils.equals(STOP, tag);
        }

        public boolean delete() {
            return TextUtils.equals(DELETE, tag);
        }

        public boolean like() {
            return TextUtils.equals(LIKE, tag);
        }

        public boolean unlike() {
            return TextUtils.equals(UNLIKE, tag);
        }

        public boolean downLoadFail() {
            return TextUtils.equals(DOWNLOAD_FAIL, tag);
        }

        // download finished state
        public boolean downloadSuccess() {
            // Precondition: data must be set. The tag-only and no-arg constructors leave it null,
            // and this check then throws NullPointerException.
            return data.state == MusicState.STATE_DOWN_FINISH;
        }

        // download in progress state
        public boolean downloading() {
            return data.state == MusicState.STATE_DOWN_ING;
        }

        @Override
        public String toString() {
            // tag is not included in this string.
            return "FMDownLoadEvent{" +
                    "data=" + data +
                    ", position=" + position +
                    '}';
        }
    }

    public static class MusicRefreshDownLoaded {
        public int size;

        public MusicRefreshDownLoaded(int size) {
            this.size = size;
        }
    }

    public static class MusicDownLoadReset {
        public MusicDownLoadReset() {
        }
    }

    public static class MusicCloseEvent {
        //emptyEvent
        public MusicCloseEvent() {
        }
    }

    public static class MusicCountUpdate {
        public int count;
        public String updateTime;

        public MusicCountUpdate(int count, String updateTime) {
            this.count = count;
            this.updateTime = updateTime;
        }
    }

}
