/*
 * Holds a page of music topics: the paging counters skip, limit and total, plus a list of
 * MusicTopic entries, each of which may carry a Post with a count. All data sits in public fields
 * with no logic beyond toString, which prints nested entries through their own toString methods.
 */
package com.cybemex.lib_common.old.model.music.model;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 音乐话题 bean
 */

public class MusicTopicBean implements Keepable {

    public int skip; //跳过的
    public int limit; //页数
    public int total; //总话题数据
    /**
     * datas is left null until assigned, and toString then prints "null" for it.
     */
    public List<MusicTopic> datas; //热门、推荐歌曲

    @Override
    public String toString() {
        return "MusicTopicBean{" +
                "skip=" + skip +
                ", limit=" + limit +
                ", total=" + total +
                ", datas=" + datas +
                '}';
    }

    /**
     * 热门歌曲 bean
     */
    public static class MusicTopic implements Keepable {

        public String _id;
        public String name;
        public String updated_at;
        public String created_at;
        public int status;
        public int recommend;
        public long sort;
        public int __v;

        public String img1_url; //封面图片
        public String img2_url; //头像
        public String desc_short; //歌取名称
        public Post posts; //推荐歌曲数量

        /**
         * Only the String fields are reset to empty strings; status, recommend, sort and __v start
         * at 0 and posts stays null, so readers must check posts before reading count.
         */
        public MusicTopic() {
            this._id = "";
            this.name = "";
            this.updated_at = "";
            this.created_at = "";
            img1_url = "";
            img2_url = "";
            desc_short = "";
        }

        @Override
        public String toString() {
            return "MusicTopic{" +
                    "_id='" + _id + '\'' +
                    ", name='" + name + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", status=" + status +
                    ", recommend=" + recommend +
                    ", sort=" + sort +
                    ", __v=" + __v +
                    ", img1_url='" + img1_url + '\'' +
                    ", img2_url='" + img2_url + '\'' +
                    ", desc_short='" + desc_short + '\'' +
                    ", posts=" + posts +
                    '}';
        }
    }

    /**
     * 推荐歌曲
     */
    public static class Post implements Keepable {

        public int count; //热门歌曲数量

        @Override
        public String toString() {
            return "Post{" +
                    "count=" + count +
                    '}';
        }
    }

}
