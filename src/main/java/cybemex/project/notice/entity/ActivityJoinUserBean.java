/*
 * Response model whose code and message wrap a data object, and whose docs list holds one entry
 * per joined user. Fields are public and spelled like the response keys, and every nested class
 * carries the Keepable marker too.
 */
package cybemex.project.notice.entity;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * A page of the users who joined an activity (/notify/from_user/get_join_by_activity).
 */
public class ActivityJoinUserBean implements Keepable {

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
            public String user_id;
            public int uid;
            public String name;
            public String image;
            public String signature;

            @Override
            public String toString() {
                // Leaves out image and signature, so logged entries stay short.
                return "DocsBean{user_id='" + user_id + "', uid=" + uid + ", name='" + name + "'}";
            }
        }
    }
}
