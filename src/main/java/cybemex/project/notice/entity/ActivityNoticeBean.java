package cybemex.project.notice.entity;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * A page of room activity notices (/notify/get_activity_list_v1).
 */
public class ActivityNoticeBean implements Keepable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Keepable {

        public List<DocsBean> docs;

        @Override
        public String toString() {
            return "DataBean{docs=" + docs + "}";
        }

        public static class DocsBean implements Keepable {

            public String id;
            /**
             * Cover picture url.
             */
            public String background;
            public String theme;
            /**
             * Start time in milliseconds.
             */
            public Long time;
            /**
             * The start times in milliseconds.
             */
            public List<Long> begin_time;
            public FromUserInfoBean from_user_info;
            public List<JoinListBean> join_list;
            public int join_total;
            /**
             * Whether the current user has joined.
             */
            private boolean is_join;
            /**
             * Local only: the row shows its delete / show-in-room options.
             */
            private transient boolean showOption;

            public boolean isIs_join() {
                return is_join;
            }

            public void setIs_join(boolean is_join) {
                this.is_join = is_join;
            }

            public boolean isShowOption() {
                return showOption;
            }

            public void setShowOption(boolean showOption) {
                this.showOption = showOption;
            }

            @Override
            public String toString() {
                return "DocsBean{id='" + id + "', theme='" + theme + "', join_total=" + join_total + ", is_join=" + is_join + "}";
            }

            /**
             * The user who created the activity.
             */
            public static class FromUserInfoBean implements Keepable {
                public String user_id;
                public String name;
            }

            /**
             * A user who joined; the avatar is shown to the creator.
             */
            public static class JoinListBean implements Keepable {
                public String image;
            }
        }
    }
}
